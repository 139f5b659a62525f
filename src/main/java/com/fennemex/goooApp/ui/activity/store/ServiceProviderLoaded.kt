/*
 * Handles a loaded service-provider response by storing its data on StoreActivity and filling the
 * store screen from it. It writes shared activity state (serviceProvider, locations, the delivery
 * values, urlAllbum, urlAllbumMenu, listOfDays and isContracted) that other activity code reads.
 * It also wires the favorite, search and cart controls and requests the product list. The order of
 * steps matters: the image URL lists are filled before the sliders are built, and isContracted is
 * set before the menu slider check reads it.
 */
package com.fennemex.goooApp.ui.activity.store

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.like.LikeButton
import com.like.OnLikeListener
import com.makeramen.roundedimageview.RoundedImageView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BindingAdapters
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.extensions.setSafeOnClickListener
import com.fennemex.goooApp.ui.activity.search.SearchInProduct
import com.fennemex.goooApp.ws.ServiceProviderResponse
import java.io.Serializable
import me.zhanghai.android.materialratingbar.MaterialRatingBar

internal class ServiceProviderLoaded(private val activity: StoreActivity) : (ServiceProviderResponse) -> Unit {
    override fun invoke(res: ServiceProviderResponse) {
        activity.serviceProvider = res.data
        val serviceProvider = activity.serviceProvider
        // The !! on latitude and longitude throws if either is missing, which happens before any
        // view is filled.
        activity.locations.add(
            Pair(serviceProvider.latitude!!, serviceProvider.longitude!!)
        )
        // Only the exact tag "ar-EG" selects the Arabic address and names; every other language
        // value falls through to English.
        if (activity.accountData.lang == "ar-EG") {
            activity.findViewById<TextView>(R.id.location).text = serviceProvider.addressAr
            activity.findViewById<TextView>(R.id.name).text = serviceProvider.nameAr
            activity.findViewById<TextView>(R.id.service_provider_name).text = serviceProvider.nameAr
        } else {
            activity.findViewById<TextView>(R.id.location).text = serviceProvider.addressEn
            activity.findViewById<TextView>(R.id.name).text = serviceProvider.nameEn
            activity.findViewById<TextView>(R.id.service_provider_name).text = serviceProvider.nameEn

        }

        // Each delivery value is replaced only when it holds the literal text "null"; any other
        // value already on the activity is kept.
        if (activity.deliveryDuration == "null")
            activity.deliveryDuration = serviceProvider.deliveryDuration.toString()
        if (activity.deliveryAmount == "null")
            activity.deliveryAmount = serviceProvider.deliveryAmountAvg.toString()
        // An offer of exactly 0.0 hides the discount badge; any other value shows offerString.
        if (serviceProvider.offerPrec == 0.0)
            activity.findViewById<TextView>(R.id.discount).visibility = View.GONE
        else {
            activity.findViewById<TextView>(R.id.discount).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.discount).text = serviceProvider.offerString
        }
        // For example, a deliveryDuration of 30 shows "30 " followed by the min string.
        activity.findViewById<TextView>(R.id.order_time).text = serviceProvider.deliveryDuration.toString()+" "+activity.getString(R.string.min)
        activity.findViewById<TextView>(R.id.order_price).text = serviceProvider.deliveryAmount.toString()+" "+activity.getString(R.string.le)
        activity.findViewById<LikeButton>(R.id.favorite).isLiked = serviceProvider.isFavorite!!
        activity.findViewById<TextView>(R.id.distance).text = serviceProvider.distance.toString() + activity.getString(R.string.km)
        BindingAdapters.loadRoundImage(
            activity.findViewById<RoundedImageView>(R.id.restaurant_img),
            baseUrl() + serviceProvider.logoPicPath
        )
        if (serviceProvider.rating != null)
            activity.findViewById<MaterialRatingBar>(R.id.simpleRatingBar1).rating = serviceProvider.rating!!.toFloat()
        // A missing review count still shows "0 " plus the reviews label, rather than leaving the
        // text blank.
        if (serviceProvider.reviewsCount == null) {
            activity.findViewById<TextView>(R.id.review).text = "0 "+activity.getString(R.string.reviews)
        } else {
            activity.findViewById<TextView>(R.id.review).text = serviceProvider.reviewsCount.toString()+" "+activity.getString(R.string.reviews)
        }
        activity.findViewById<TextView>(R.id.min_price).text = "${activity.getString(R.string.min_order)} ${serviceProvider.minOrderValue}${activity.getString(R.string.le)}"
        activity.serviceProvider.rating?.let {
            activity.findViewById<MaterialRatingBar>(R.id.simpleRatingBar1).rating = it.toFloat()
        }
        // Album images are loaded over plain http: the first "s" of "https" is dropped
        serviceProvider.serviceProviderAllbums?.forEach {
            if (baseUrl().contains("https"))
                activity.urlAllbum.add(
                    baseUrl().replaceFirst("s", "") + it.imagePath
                )
            else
                activity.urlAllbum.add(baseUrl() + it.imagePath)
        }
        // Menu images get the same scheme rewrite as the albums, but go into urlAllbumMenu, which
        // feeds the menu slider.
        serviceProvider.serviceProviderMenuAllbums?.forEach {
            if (baseUrl().contains("https"))
                activity.urlAllbumMenu.add(
                    baseUrl().replaceFirst("s", "") + it.imagePath
                )
            else
                activity.urlAllbumMenu.add(baseUrl() + it.imagePath)
        }
        // Working hours are appended to listOfDays, and the adapter is then notified so that the
        // list redraws with them.
        serviceProvider.serviceProviderWorkingHours?.let { activity.listOfDays.addAll(it) }
        activity.workTimeAdapter.notifyDataSetChanged()
        activity.findViewById<LikeButton>(R.id.favorite).setOnLikeListener(object : OnLikeListener {
            // Clicks are turned off right after the request is sent, so no second toggle can start
            // while it is pending. MakeFavSuccess sets isClickable back to true.
            override fun liked(likeButton: LikeButton) {
                activity.makeFav(serviceProvider.id!!, 1, likeButton)
                likeButton.isClickable = false

            }

            override fun unLiked(likeButton: LikeButton) {
                activity.makeFav(serviceProvider.id!!, 1, likeButton)
                likeButton.isClickable = false
            }
        })
        // This is set before the menu slider check below, which reads it.
        activity.isContracted = serviceProvider.isContracted
        // Products are requested only after the provider data is stored on the activity.
        activity.getServiceProviderProducts();
        activity.findViewById<ImageView>(R.id.search_icon).setOnClickListener {
            activity.startActivity(
                Intent(activity, SearchInProduct::class.java).putExtra(
                    "storeId",
                    serviceProvider.id as Serializable?
                )
            )
        }
        activity.findViewById<Button>(R.id.addOrder).setSafeOnClickListener {
            activity.openCart()
        }
        // The album slider is always built, even if urlAllbum received no entries.
        activity.slider(
            activity.findViewById<SliderLayout>(R.id.flipper_layout),
            activity.findViewById<PagerIndicator>(R.id.custom_indicator),
            1,
            activity.urlAllbum
        )

        // The menu slider is shown only for a provider that is not contracted and has at least one
        // menu image; otherwise it is hidden.
        if (activity.urlAllbumMenu != null && !activity.urlAllbumMenu.isEmpty() && !activity.isContracted) {
            activity.findViewById<SliderLayout>(R.id.menu_slider).visibility = View.VISIBLE
            activity.slider(
                activity.findViewById<SliderLayout>(R.id.menu_slider),
                activity.findViewById<PagerIndicator>(R.id.menu_indicator),
                2,
                activity.urlAllbumMenu
            )
        } else
            activity.findViewById<SliderLayout>(R.id.menu_slider).visibility = View.GONE

    }
}
