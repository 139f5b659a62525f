/*
 * Holds one order line as an immutable record; every field is nullable, so absent values stay null
 * rather than failing.
 */
package com.fennemex.goooApp.ws

import com.fennemex.goooApp.model.FeatureRespose
import java.io.Serializable

/**
 * Java serialization of an instance also needs each FeatureRespose in the list to be Serializable.
 */
data class OrderDetails(
    val quantity: String?,
    val price: Double?,
    val netPric: Double?,
    val productDescription: String?,
    val id: Int?,
    val productId: Int?,
    val orderId: Int?,
    val orderProductFeature: ArrayList<FeatureRespose>?,
    val imagePath: String?,
    val featureDescription: String?,

    val priceAfterDiscount: Double?,
    val comment: String?,
    val offerPrec: Double?,
    val totalPrice: Double?,
    val productInfo: String?,
    val productCategory: String?)
    : Serializable
