/*
 * Fills a StoreActivity from a provider response when invoked. It stores the provider on the
 * activity and writes its text, prices, rating, logo and favourite state into views found by id.
 * It also appends the provider's location, album URLs and working hours to the activity's lists.
 * It then wires the favourite, search and add-order controls, sets isContracted and asks the
 * activity for the provider's products. Finally it builds the album slider and, when allowed, the
 * menu slider. The lists are appended to without being cleared, so a second invocation adds
 * duplicate entries.
 */
package com.fennemex.goooApp.ui.activity.store

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.daimajia.slider.library.SliderLayout
import com.like.LikeButton
import com.like.OnLikeListener
import com.makeramen.roundedimageview.RoundedImageView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.libraries.glide.loadRoundImage
import com.fennemex.goooApp.helper.BindingAdapters
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.extensions.setSafeOnClickListener
import com.fennemex.goooApp.ui.activity.search.SearchInProduct
import com.fennemex.goooApp.ws.ServiceProviderResponse
import java.io.Serializable
import me.zhanghai.android.materialratingbar.MaterialRatingBar

internal class AccountServiceProviderHandler(
    private val storeActivity: StoreActivity,
) : (ServiceProviderResponse) -> Unit {

    override fun invoke(res: ServiceProviderResponse) {
        storeActivity.serviceProvider = res.data
        storeActivity.serviceProvider.let { serviceProvider ->

            storeActivity.locations.add(
                Pair(
                    serviceProvider.latitude!!,
                    serviceProvider.longitude!!
                )
            )

            // Only the exact tag ar-EG selects the Arabic fields; every other language value falls
            // back to the English address and names.
            if (storeActivity.accountData.lang == "ar-EG") {
                storeActivity.findViewById<TextView>(R.id.location).text = serviceProvider.addressAr
                storeActivity.findViewById<TextView>(R.id.name).text = serviceProvider.nameAr
                storeActivity.findViewById<TextView>(R.id.service_provider_name).text = serviceProvider.nameAr
            } else {
                storeActivity.findViewById<TextView>(R.id.location).text = serviceProvider.addressEn
                storeActivity.findViewById<TextView>(R.id.name).text = serviceProvider.nameEn
                storeActivity.findViewById<TextView>(R.id.service_provider_name).text = serviceProvider.nameEn
            }
            // The activity's values are replaced only when they hold the literal text null;
            // toString on a null number also gives that text, so the value can still be null
            // afterwards.
            if (storeActivity.deliveryDuration == "null") {
                storeActivity.deliveryDuration =
                    serviceProvider.deliveryDuration.toString()
            }
            if (storeActivity.deliveryAmount == "null") {
                storeActivity.deliveryAmount =
                    serviceProvider.deliveryAmountAvg.toString()
            }

            // Only an exact 0.0 hides the discount label; any other percentage shows offerString.
            if (serviceProvider.offerPrec == 0.0) {
                storeActivity.findViewById<TextView>(R.id.discount).visibility = View.GONE
            } else {
                storeActivity.findViewById<TextView>(R.id.discount).visibility = View.VISIBLE
                storeActivity.findViewById<TextView>(R.id.discount).text = serviceProvider.offerString

            }
            // A duration of 30 shows as 30, a space and the minutes string.
            storeActivity.findViewById<TextView>(R.id.order_time).text =
                serviceProvider.deliveryDuration.toString() + " " +
                        storeActivity.getString(R.string.min)

            storeActivity.findViewById<TextView>(R.id.order_price).text = serviceProvider.deliveryAmount.toString() + " " +
                    storeActivity.getString(R.string.le)
            storeActivity.findViewById<LikeButton>(R.id.favorite).setLiked(serviceProvider.isFavorite!!)

            // No space is added here, so a distance of 2.5 reads 2.5 followed directly by the
            // kilometre string.
            storeActivity.findViewById<TextView>(R.id.distance).text =
                serviceProvider.distance.toString() + storeActivity.getString(R.string.km)

            BindingAdapters.run { storeActivity.findViewById<RoundedImageView>(R.id.restaurant_img).loadRoundImage(baseUrl() + serviceProvider.logoPicPath) }

            if (serviceProvider.rating != null) {
                storeActivity.findViewById<MaterialRatingBar>(R.id.simpleRatingBar1).rating = serviceProvider.rating!!.toFloat()
            }
            // A missing count is shown as 0 instead of the text null.
            if (serviceProvider.reviewsCount == null) {
                storeActivity.findViewById<TextView>(R.id.review).text = "0" + " "+ storeActivity.getString(R.string.reviews)
            } else
                storeActivity.findViewById<TextView>(R.id.review).text =
                    serviceProvider.reviewsCount.toString() + " "+ storeActivity.getString(R.string.reviews)
            // A minimum of 50.0 shows as the min-order string, a space, 50.0 and then the currency
            // string with no space before it.
            storeActivity.findViewById<TextView>(R.id.min_price).text =
                storeActivity.getString(R.string.min_order) + " " + serviceProvider.minOrderValue.toString() + storeActivity.getString(
                        R.string.le
                    )
            storeActivity.serviceProvider.rating?.let {
                storeActivity.findViewById<MaterialRatingBar>(R.id.simpleRatingBar1).rating = it.toFloat()
            }
            // Album images are loaded with the same scheme as the base URL
            serviceProvider.serviceProviderAllbums?.forEach {
                storeActivity.urlAllbum.add((baseUrl() + it.imagePath))
            }

            serviceProvider.serviceProviderMenuAllbums?.forEach {
                storeActivity.urlAllbumMenu.add((baseUrl() + it.imagePath))
            }

            // A null hours list adds nothing, but the adapter is still notified below.
            serviceProvider.serviceProviderWorkingHours?.let {
                storeActivity.listOfDays.addAll(
                    it
                )
            }
            storeActivity.workTimeAdapter.notifyDataSetChanged()

            // Both callbacks pass the provider id, 1 and the button to makeFav and then make the
            // button unclickable, so further taps are ignored until something re-enables it; a
            // null id throws inside the callback.
            storeActivity.findViewById<LikeButton>(R.id.favorite).setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    storeActivity.makeFav(
                        serviceProvider.id!!,
                        1,
                        likeButton
                    )
                    likeButton.isClickable = false
                }

                override fun unLiked(likeButton: LikeButton) {
                    storeActivity.makeFav(
                        serviceProvider.id!!, 1, likeButton
                    )
                    likeButton.isClickable = false
                }

            })
            // isContracted is set before the products request, so anything that request runs sees
            // this provider's value; the products handler in this package reads it and may reset
            // it.
            storeActivity.isContracted = serviceProvider.isContracted
            storeActivity.getServiceProviderProducts()

            storeActivity.findViewById<ImageView>(R.id.search_icon).setOnClickListener {
                storeActivity.startActivity(
                    Intent(
                        storeActivity,
                        SearchInProduct::class.java
                    ).putExtra("storeId", serviceProvider.id as Serializable?)
                )
            }
            storeActivity.findViewById<Button>(R.id.addOrder).setSafeOnClickListener {
                storeActivity.openCart()
            }
            // The album slider is built from urlAllbum after that list was filled above, even when
            // it is empty.
            storeActivity.slider(
                storeActivity.findViewById(R.id.flipper_layout),
                storeActivity.findViewById(R.id.custom_indicator),
                1,
                storeActivity.urlAllbum
            )
            // The menu slider appears only when there are menu images and the provider is not
            // contracted; otherwise it is hidden.
            if (storeActivity.urlAllbumMenu.isNotEmpty() && !storeActivity.isContracted) {
                storeActivity.findViewById<SliderLayout>(R.id.menu_slider).visibility =
                    View.VISIBLE
                storeActivity.slider(
                    storeActivity.findViewById(R.id.menu_slider),
                    storeActivity.findViewById(R.id.menu_indicator),
                    2,
                    storeActivity.urlAllbumMenu
                )
            } else {
                storeActivity.findViewById<SliderLayout>(R.id.menu_slider).visibility =
                    View.GONE
            }
        }
    }
}
