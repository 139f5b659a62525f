/*
 * Success handler for the product-by-id call on the item screen. It stores the product on
 * ItemDetailsActivity1, appends its features and album URLs to the activity's lists and shows
 * them. It sets the name, description and price fields, then reads the cart.
 */
package com.fennemex.goooApp.ui

import android.widget.TextView
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.ws.GetProductByIdResponse

/**
 * Fills the item screen from the loaded product: its features, album, name, description and unit
 * price (priceAfterDiscount, which equals price when there is no discount), then reads the cart.
 */
internal class ProductByIdLoaded(private val activity: ItemDetailsActivity1) : (GetProductByIdResponse) -> Unit {
    override fun invoke(res: GetProductByIdResponse) {
        val product = res.data
        activity.productDetails = product
        // Features and album URLs are appended to the activity's lists rather than swapped in.
        activity.features.addAll(product.features)
        activity.itemFeaturesAdapter.notifyDataSetChanged()
        // Album paths are relative, so baseUrl() is put in front of each. A null album adds
        // nothing.
        product.productAllbum?.forEach { activity.urlAllbumMenu.add(baseUrl() + it.imagePath) }
        activity.slider(
            activity.findViewById<SliderLayout>(R.id.flipper_layout),
            activity.findViewById<PagerIndicator>(R.id.custom_indicator),
            activity.urlAllbumMenu
        )
        activity.findViewById<TextView>(R.id.item_name).text = product.name
        activity.findViewById<TextView>(R.id.description).text =
            if (activity.accountData.lang == "ar-EG") product.descriptionAr else product.descriptionEn
        // All three prices start at the unit price, so before any addition or quantity change they
        // are equal, e.g. 25.0 each.
        activity.basePrice = product.priceAfterDiscount
        activity.totalPrice = product.priceAfterDiscount
        activity.totalWithAddition = product.priceAfterDiscount
        activity.findViewById<TextView>(R.id.total).text = String.format("%.2f", product.priceAfterDiscount)
        activity.hasDiscountLimit = product.hasDiscountLimit
        activity.discountLimit = product.discountLimit
        activity.usedProductInOrdersCount = product.usedProductInOrdersCount
        // The cart is read last, once the product and its prices are stored on the activity.
        activity.getCart()
    }
}
