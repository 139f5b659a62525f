/*
 * Feeds a RecyclerView with service-provider rows, drawing each row either as a promotion layout
 * or as a store card depending on whether its id is null. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the views from the
 * list the caller passed in. On a store card the like button calls makeFav, which sends the toggle
 * through WebService and flips the row's isFavorite in that same list only on a 200 reply. Tapping
 * an open store starts StoreActivity with the row's details as extras.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.lijiankun24.shadowlayout.ShadowLayout
import com.like.LikeButton
import com.like.OnLikeListener
import com.makeramen.roundedimageview.RoundedImageView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.setAnimation
import com.fennemex.goooApp.helper.BindingAdapters
import com.fennemex.goooApp.helper.setFont
import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.extensions.setSafeOnClickListener
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.ws.SaveFavouriteRequest
import com.fennemex.goooApp.ws.ServiceProviderListModel
import com.fennemex.goooApp.ws.WebService
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * listOfHomeCategory is the caller's own list, not a copy, so favourite flags changed here are
 * seen by the caller too. lat and lng may be null and are only forwarded to StoreActivity.
 */
class Top10Adapter(
    private val mActivity: Activity,
    private val listOfHomeCategory: ArrayList<ServiceProviderListModel>,
    val api: WebService,
    val accountData: AccountData,
    private val mMap: GoogleMap?,
    private val lat: Double?,
    private val lng: Double?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Snapshot of the rows taken at construction; nothing in this class reads it after init.
     */
    val arrayList = arrayListOf<ServiceProviderListModel>()

    init {
        // Copies the rows into arrayList, then clears listOfHomeCategory and refills it from that
        // copy, so the caller's list ends with the same items in the same order. Clearing before
        // copying would lose them.
        arrayList.addAll(listOfHomeCategory)
        listOfHomeCategory.clear()
        listOfHomeCategory.addAll(arrayList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must match getItemViewType: type 0 inflates the promotion layout, with or without a map,
        // and any other type inflates the store card.
        return if (mMap == null || viewType == 0) {
            if (viewType == 0) {
                val view =
                    LayoutInflater.from(mActivity).inflate(R.layout.promotion, parent, false)
                ViewHolder(view)
            } else {
                val view =
                    LayoutInflater.from(mActivity).inflate(R.layout.item_top_10, parent, false)
                StoreViewHolder(view)
            }
        } else {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_top_10, parent, false)
            StoreViewHolder(view)
        }
    }

    /**
     * Both branches return the list size, so neither the map check nor the empty check changes the
     * count.
     */
    override fun getItemCount(): Int {
        return if (mMap != null || listOfHomeCategory.size == 0)
            listOfHomeCategory.size
        else listOfHomeCategory.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        setAnimation(viewHolder.itemView, position)

        // Binding reads the same list index that getItemViewType used, so the list must not change
        // between the two calls without the adapter being notified.
        if (getItemViewType(position) == 1) {
            val model = listOfHomeCategory[position]
            val holder = viewHolder as StoreViewHolder
            holder.name.text = model.name
            // A null reviewsCount shows as zero. With a count of 12 the text is 12 followed by the
            // reviews string, and with null it is 0 followed by it.
            holder.review.text = if (model.reviewsCount == null)
                "0" + mActivity.getString(R.string.reviews)
            else
                "${model.reviewsCount}${mActivity.getString(R.string.reviews)}"
            // cardView2 is switched to visible when apiToken is non-empty; nothing in this bind
            // hides it again.
            if (!accountData.apiToken.isNullOrEmpty()) {
                holder.cardView2.visibility = View.VISIBLE
            }
            if (model.typeName != null) {
                holder.category.text = (model.typeName)
                holder.category.visibility = View.VISIBLE
            } else {
                holder.category.visibility = View.GONE
            }
            holder.minPrice.text = "${model.deliveryAmountAvg}${mActivity.getString(R.string.le)}"
            holder.distance.text = "${model.distance_in_km}${mActivity.getString(R.string.km)}"
            // A null rating shows as zero stars.
            if (model.rating != null) {
                holder.simpleRatingBar1.rating =
                    model.rating?.toFloat() ?: 0f
            } else {
                holder.simpleRatingBar1.rating = 0f
            }

            // This is the first pass on the discount badge. The offerString check further down
            // sets its visibility again and so decides the final state. For example, offerPrec
            // 15.0 with offerString null ends INVISIBLE.
            if (listOfHomeCategory[position].offerPrec != null && listOfHomeCategory[position].offerPrec != 0.0) {
                holder.discound.visibility = View.VISIBLE
                holder.discound.text = "${model.offerPrec}"
            } else {
                holder.discound.visibility = View.INVISIBLE
            }
            BindingAdapters.loadImage(holder.flipperLayout, "${baseUrl()}${model.profilePic}")
            holder.address.text = "${model.address}"
            // The delivery duration written here is replaced or hidden by the coupon check below.
            holder.orderTime.text = "${model.deliveryDuration} ${mActivity.getString(R.string.min)}"
            holder.favorite.isLiked = model.isFavorite
            // Both callbacks send the same request, so the server side does the toggling. The
            // button is disabled until makeFav's reply re-enables it, and position is the index
            // captured at this bind.
            holder.favorite.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    // model.id!! cannot fail here, because only rows with a non-null id get type
                    // 1.
                    makeFav(
                        model.id!!,
                        1,
                        likeButton,
                        position
                    )
                    likeButton.isEnabled = false
                }

                override fun unLiked(likeButton: LikeButton) {
                    makeFav(
                        model.id!!,
                        1,
                        likeButton,
                        position
                    )
                    likeButton.isEnabled = false
                }
            })
            if (model.isClosed) {
                holder.imageClose.visibility = View.VISIBLE
                holder.close.visibility = View.VISIBLE
            } else {
                holder.imageClose.visibility = View.GONE
                holder.close.visibility = View.GONE
            }
            // A closed store only shows a toast, and an open one starts StoreActivity. A null lat
            // or lng reaches the extras as the text "null" through toString.
            holder.item.setSafeOnClickListener {
                if (model.isClosed) {
                    mActivity.customToast(mActivity.getString(R.string.store_close))
                } else {
                    holder.item.isClickable = false
                    mActivity.startActivity(
                        Intent(mActivity, StoreActivity::class.java)
                            .putExtra("id", model.id!!)
                            .putExtra("lat", lat.toString())
                            .putExtra("lng", lng.toString())
                            .putExtra("distance", model.distance_in_km.toString())
                            .putExtra("isContracted", model.isContracted)
                            .putExtra("deliveryDuration", model.deliveryDuration.toString())
                            .putExtra("deliveryAmount", model.deliveryAmount.toString())
                            .putExtra("isClose", model.isClosed)
                    )
                    holder.item.isClickable = true
                }
            }
            // This check overrides the offerPrec block above: a null offerString hides the badge
            // even when offerPrec is set.
            if (listOfHomeCategory[position].offerString == null) {
                holder.discound.visibility = View.INVISIBLE
            } else {
                holder.discound.visibility = View.VISIBLE
                holder.discound.text = "${model.offerString}"
            }
            // A non-empty coupon description replaces the delivery time in orderTime. Otherwise
            // orderTime is hidden, so the duration text set earlier never shows.
            if (listOfHomeCategory[position].spPromotionsCouponDesc != null && listOfHomeCategory[position].spPromotionsCouponDesc != "") {
                holder.orderTime.visibility = View.VISIBLE
                holder.orderTime.text = "${model.spPromotionsCouponDesc}"
            } else {
                holder.orderTime.visibility = View.GONE
            }


            // Fonts depend on accountData.lang and are applied again on every bind, recycled views
            // included.
            mActivity.setFont(holder.name, accountData.lang, 13f, "bold")
            mActivity.setFont(holder.minPrice, accountData.lang, 11f, "normal")
            mActivity.setFont(holder.category, accountData.lang, 11f, "normal")
            mActivity.setFont(holder.distance, accountData.lang, 12f, "normal")
            mActivity.setFont(holder.orderTime, accountData.lang, 11f, "normal")
            mActivity.setFont(holder.address, accountData.lang, 12f, "normal")
            mActivity.setFont(holder.discound, accountData.lang, 11f, "normal")

        } else {

            // Promotion rows bind only fonts; nothing from the model is written to them.
            val holder = viewHolder as ViewHolder

            mActivity.setFont(holder.promotion, accountData.lang, 16f, "bold")
            mActivity.setFont(holder.offer, accountData.lang, 12f, "normal")
            mActivity.setFont(holder.expire, accountData.lang, 11f, "normal")
            mActivity.setFont(holder.appCompatImageView11, accountData.lang, 16f, "normal")

        }

    }

    override fun getItemViewType(position: Int): Int {
        // The promotion layout (type 0) is used when the row has a null id, with or without a map;
        // a store card needs the id for its favourite and its tap.
        return if (listOfHomeCategory[position].id == null) 0 else 1
    }


    /**
     * Every findViewById here is forced non-null, so a missing id in R.layout.promotion throws
     * when the holder is created.
     */
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val offer = view.findViewById<TextView>(R.id.offer)!!
        val appCompatImageView11 = view.findViewById<TextView>(R.id.appCompatImageView11)!!
        val expire = view.findViewById<TextView>(R.id.expire)!!
        val promotion = view.findViewById<TextView>(R.id.promotion)!!


    }


    /**
     * Same rule as ViewHolder: any id missing from R.layout.item_top_10 throws at creation.
     */
    class StoreViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.name)!!
        val minPrice = view.findViewById<TextView>(R.id.order_price)!!
        val category = view.findViewById<TextView>(R.id.category)!!
        val simpleRatingBar1 = view.findViewById<MaterialRatingBar>(R.id.simpleRatingBar1)!!
        val flipperLayout = view.findViewById<RoundedImageView>(R.id.flipper_layout)!!
        val imageClose = view.findViewById<RoundedImageView>(R.id.image_close)!!
        val close = view.findViewById<TextView>(R.id.closee)!!
        val review = view.findViewById<TextView>(R.id.review)!!
        val distance = view.findViewById<TextView>(R.id.distance)!!
        val item = view.findViewById<CardView>(R.id.cardView)!!
        val favorite = view.findViewById<LikeButton>(R.id.favorite)!!
        val address = view.findViewById<TextView>(R.id.build_no)!!
        val orderTime = view.findViewById<TextView>(R.id.order_time)!!
        val discound = view.findViewById<TextView>(R.id.discound)!!
        val cardView2 = view.findViewById<ShadowLayout>(R.id.cardView2)!!

    }

    // Sends the favourite toggle; the like button is re-enabled once any handled status arrives.
    private fun makeFav(id: Int, typeId: Int, likeButton: LikeButton, position: Int) {

        // The request carries typeId and id in SaveFavouriteRequest, plus lang and apiToken. Each
        // invoke block below handles one status code.
        go(
            api.saveFavourite(
                SaveFavouriteRequest(typeId, id),
                accountData.lang,
                accountData.apiToken
            ), mActivity, true
        ) {

            invoke(200) {
                likeButton.isEnabled = true
                // The local flag flips only on 200, so a later rebind shows the confirmed state;
                // 201, 300 and 400 leave it unchanged and put the button back to it.
                listOfHomeCategory[position].isFavorite =
                    !listOfHomeCategory[position].isFavorite
            }

            // On 300, 201 and 400 the message is shown and the button is reset to the stored flag,
            // which the toggle did not change. For example, if a user likes an unliked store and
            // gets 400, isFavorite stays false and isLiked goes back to false.
            invoke(300) {
                mActivity.flashbar(it.message)
                likeButton.isEnabled = true
                likeButton.isLiked = listOfHomeCategory[position].isFavorite
            }

            invoke(201) {
                mActivity.flashbar(it.message)
                likeButton.isEnabled = true
                likeButton.isLiked = listOfHomeCategory[position].isFavorite
            }

            invoke(400) {
                mActivity.flashbar(it.message)
                likeButton.isEnabled = true
                likeButton.isLiked = listOfHomeCategory[position].isFavorite
            }
        }
    }

}
