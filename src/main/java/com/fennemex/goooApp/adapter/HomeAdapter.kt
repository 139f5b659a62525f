/*
 * Feeds a RecyclerView from a list of service providers: entries with a null id become promotion
 * rows, and all others become store cards. getItemViewType picks the row type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the card from the model at that
 * position. On a store card, a like or unlike goes through makeFav, which calls saveFavourite and
 * then keeps the model's isFavorite flag and the LikeButton in step according to the status code.
 * Tapping an open store starts StoreActivity with that store's details. The account's lang sets
 * the fonts and is sent with the request, along with the apiToken.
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
import com.fennemex.goooApp.helper.BindingAdapters
import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.extensions.setSafeOnClickListener
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.helper.setAnimation
import com.fennemex.goooApp.helper.setFont
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.ws.SaveFavouriteRequest
import com.fennemex.goooApp.ws.ServiceProviderListModel
import com.fennemex.goooApp.ws.WebService
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * The adapter reads and writes listOfHomeCategory directly, so the caller's list and this adapter
 * share the same entries. mMap only affects which inflate branch runs, and lat and lng are passed
 * on as text extras to StoreActivity.
 */
class HomeAdapter(

    private val mActivity: Activity,
    val listOfHomeCategory: ArrayList<ServiceProviderListModel>,
    val api: WebService,
    val accountData: AccountData,
    private val mMap: GoogleMap?,
    private val lat: Double?,
    private val lng: Double?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a copy of the entries as they were at construction; later changes to
     * listOfHomeCategory are not reflected here.
     */
    val arrayList = ArrayList<ServiceProviderListModel>()

    /**
     * Clearing the list and re-adding from the copy leaves listOfHomeCategory with the same
     * entries in the same order, and an empty list stays empty.
     */
    init {
        arrayList.addAll(listOfHomeCategory)
        listOfHomeCategory.clear()
        listOfHomeCategory.addAll(arrayList)
    }

    /**
     * Type 0 (a row without id) inflates the promotion layout, with or without a map, matching
     * getItemViewType; with a map every other row inflates item_home.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (mMap == null || viewType == 0) {
            // With a null mMap both row types reach this branch, so the layout still follows
            // viewType alone: 0 gives promotion, anything else gives item_home.
            if (viewType == 0) {
                val view = LayoutInflater.from(mActivity).inflate(R.layout.promotion, parent, false)
                ViewHolder(view)
            } else {
                val view =
                    LayoutInflater.from(mActivity).inflate(R.layout.item_home, parent, false)
                return StoreViewHolder(view)
            }
        } else {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_home, parent, false)
            StoreViewHolder(view)
        }
    }


    /**
     * Both branches yield listOfHomeCategory.size, so the count is always the list size, and 0 for
     * an empty list.
     */
    override fun getItemCount() =
        if (mMap == null && listOfHomeCategory.size != 0) listOfHomeCategory.size else listOfHomeCategory.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Runs on every bind, including rebinds of recycled rows, before the row type is checked.
        setAnimation(holder.itemView, position)
        if (getItemViewType(position) == 1) {
            val model = listOfHomeCategory[position]
            holder as StoreViewHolder

            holder.name.text = model.name
            // A null count shows "0" with two spaces before the reviews label, while a count of 12
            // shows "12" with one space.
            if (model.reviewsCount == null) {
                holder.review.text = "0" + "  " + mActivity.getString(R.string.reviews)
            } else {
                holder.review.text = model.reviewsCount.toString() + " " + mActivity.getString(R.string.reviews)

            }

            if (!accountData.apiToken.isNullOrEmpty()) {
                holder.cardView2.visibility = View.VISIBLE
            }

            if (model.typeName != null) {
                holder.category.text = model.typeName
                holder.category.visibility = View.VISIBLE
            } else {
                holder.category.visibility = View.GONE
            }
            // The value and unit are joined with no space, so a deliveryAmountAvg of 15 shows "15"
            // followed by R.string.le; distance is built the same way with R.string.km.
            holder.minPrice.text = "${model.deliveryAmountAvg}${mActivity.getString(R.string.le)}"
            holder.distance.text = "${model.distance_in_km}${mActivity.getString(R.string.km)}"
            // A missing rating shows as zero stars rather than keeping the previous row's value.
            if (model.rating != null) {
                holder.simpleRatingBar1.rating = model.rating!!.toFloat()
            } else {
                holder.simpleRatingBar1.rating = 0f
            }

            // Only a null offerString hides the badge; any non-null value is shown as is.
            if (listOfHomeCategory[position].offerString == null) {
                holder.discound.visibility = View.GONE
            } else {
                holder.discound.visibility = View.VISIBLE
                holder.discound.text = "${model.offerString}"
            }

            // The coupon line is hidden for both a null and an empty description, and shown for
            // anything else.
            if (listOfHomeCategory[position].spPromotionsCouponDesc == null) {
                holder.orderTime.visibility = View.GONE
            } else {

                if (listOfHomeCategory[position].spPromotionsCouponDesc == "") {
                    holder.orderTime.visibility = View.GONE
                } else {
                    holder.orderTime.visibility = View.VISIBLE
                    holder.orderTime.text = "${model.spPromotionsCouponDesc}"
                }
            }
            BindingAdapters.loadImage(holder.flipperLayout, baseUrl() + model.profilePic)
            holder.address.text = "${model.address}"
            // The button starts from the stored flag, which makeFav's 200 handler flips after a
            // successful request.
            holder.favorite.isLiked = model.isFavorite
            // Liking and unliking send the same request with type 1, and each disables the button
            // until a handled status re-enables it. The position passed on is the one from this
            // bind, and makeFav uses it to index the list.
            holder.favorite.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    makeFav(model.id!!, 1, likeButton, position)
                    likeButton.isEnabled = false
                }

                override fun unLiked(likeButton: LikeButton) {
                    makeFav(model.id!!, 1, likeButton, position)
                    likeButton.isEnabled = false
                }
            })

            // The overlay image and the closed label are set together, so a recycled card never
            // keeps one without the other.
            if (model.isClosed) {
                holder.imageClose.visibility = View.VISIBLE
                holder.close.visibility = View.VISIBLE
            } else {
                holder.imageClose.visibility = View.GONE
                holder.close.visibility = View.GONE
            }

            // A closed store only gets a toast. An open one passes its id as an Int, the flags as
            // Booleans and the other values as text, so a null lat becomes the string "null".
            holder.item.setSafeOnClickListener {
                when {
                    model.isClosed -> {
                        mActivity.customToast(mActivity.getString(R.string.store_close))
                    }
                    else -> {
                        // startActivity returns without waiting for the new screen, so
                        // clickability is restored within the same click.
                        holder.item.isClickable = false
                        val intent = Intent(mActivity, StoreActivity::class.java)
                        intent.putExtra("id", model.id!!)
                        intent.putExtra("lat", "$lat")
                        intent.putExtra("lng", "$lng")
                        intent.putExtra("distance", "${model.distance_in_km}")
                        intent.putExtra("isContracted", model.isContracted)
                        intent.putExtra("deliveryDuration", "${model.deliveryDuration}")
                        intent.putExtra("deliveryAmount", "${model.deliveryAmount}")
                        intent.putExtra("isClose",model.isClosed)
                        mActivity.startActivity(intent)
                        holder.item.isClickable = true
                    }
                }
            }
            // Store fields use sizes from 11f to 13f, and only the name is bold.
            mActivity.setFont(holder.name, accountData.lang, 13f, "bold")
            mActivity.setFont(holder.minPrice, accountData.lang, 11f, "normal")
            mActivity.setFont(holder.category, accountData.lang, 11f, "normal")
            mActivity.setFont(holder.distance, accountData.lang, 12f, "normal")
            mActivity.setFont(holder.orderTime, accountData.lang, 11f, "normal")
            mActivity.setFont(holder.address, accountData.lang, 12f, "normal")
            mActivity.setFont(holder.discound, accountData.lang, 11f, "normal")


        } else {
            // Promotion rows only get fonts; no model data is bound to their text views.
            holder as ViewHolder
            mActivity.setFont(holder.promotion, accountData.lang, 16f, "bold")
            mActivity.setFont(holder.offer, accountData.lang, 12f, "normal")
            mActivity.setFont(holder.expire, accountData.lang, 11f, "normal")
            mActivity.setFont(holder.appCompatImageView11, accountData.lang, 16f, "normal")
        }

    }

    // Entries that have no id are shown as promotion rows, with or without a map
    override fun getItemViewType(position: Int): Int {
        // A store row needs the id for its favourite and its card.
        return if (listOfHomeCategory[position].id == null) {
            // Both onCreateViewHolder and onBindViewHolder branch on this value, so a row with a
            // null id never reaches the store binding that dereferences model.id.
            0
        } else {
            1
        }
    }

    /**
     * Holds the four text views of the promotion layout, which are looked up once per inflate and
     * reused on every rebind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val offer: TextView = view.findViewById(R.id.offer)
        val appCompatImageView11: TextView = view.findViewById(R.id.appCompatImageView11)
        val expire: TextView = view.findViewById(R.id.expire)
        val promotion: TextView = view.findViewById(R.id.promotion)
    }

    /**
     * Maps item_home views to the fields that onBindViewHolder fills; for example, minPrice reads
     * order_price, address reads build_no and close reads closee.
     */
    class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val minPrice: TextView = view.findViewById(R.id.order_price)
        val category: TextView = view.findViewById(R.id.category)
        val simpleRatingBar1: MaterialRatingBar = view.findViewById(R.id.simpleRatingBar1)
        val flipperLayout: RoundedImageView = view.findViewById(R.id.flipper_layout)
        val imageClose: RoundedImageView = view.findViewById(R.id.image_close)
        val close: TextView = view.findViewById(R.id.closee)
        val review: TextView = view.findViewById(R.id.review)
        val distance: TextView = view.findViewById(R.id.distance)
        val item: CardView = view.findViewById(R.id.cardView)
        val favorite: LikeButton = view.findViewById(R.id.favorite)
        val address: TextView = view.findViewById(R.id.build_no)
        val orderTime: TextView = view.findViewById(R.id.order_time)
        val discound: TextView = view.findViewById(R.id.discound)
        val cardView2: ShadowLayout = view.findViewById(R.id.cardView2)
    }

    /**
     * Any other status code leaves isFavorite unchanged. It also never calls the 200, 201, 300 or
     * 400 handlers, so the button stays disabled. A refused request puts the button back to the
     * stored flag.
     */
    private fun makeFav(id: Int, type: Int, likeButton: LikeButton, position: Int) {
        // For example, if isFavorite is false and the user taps like, the button shows liked and
        // is disabled. A 200 response sets isFavorite to true and re-enables the button, while a
        // 300, 201 or 400 response shows the message and resets the button to unliked.
        api.saveFavourite(SaveFavouriteRequest(type, id), accountData.lang, accountData.apiToken).go(
            mActivity,
            true
        ) {
            // The flag is inverted rather than copied from the button, so it stays correct only if
            // each request follows one toggle.
            200 {
                likeButton.isEnabled = true
                listOfHomeCategory[position].isFavorite = !listOfHomeCategory[position].isFavorite
            }
            // The 300, 201 and 400 handlers are identical: each shows the server message,
            // re-enables the button and restores the stored flag.
            300 {
                mActivity.flashbar(it.message)
                likeButton.isEnabled = true
                likeButton.isLiked = listOfHomeCategory[position].isFavorite
            }
            201 { mActivity.flashbar(it.message)
                likeButton.isEnabled = true
                likeButton.isLiked = listOfHomeCategory[position].isFavorite
            }
            400 {
                mActivity.flashbar(it.message)
                likeButton.isEnabled = true
                likeButton.isLiked = listOfHomeCategory[position].isFavorite
            }
        }
    }
}
