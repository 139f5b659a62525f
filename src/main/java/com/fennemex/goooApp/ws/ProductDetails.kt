/*
 * Holds one product's catalogue, pricing, discount and order fields, with no logic of its own.
 * Gson fills it from JSON, reading the key "totalProductPrice" into priceWithAddition.
 * Serializable lets instances travel through Java serialization.
 */
package com.fennemex.goooApp.ws

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, equals and hashCode cover every constructor property, including the var ones.
 * Changing quantity or a price therefore changes equality and the hash of an instance already
 * stored in a hash-based collection.
 */
data class ProductDetails(
    val idPrimary: Int,
    var id: Int,
    val accountId: Int,
    val accountProductId: Int,
    val categoryId: Int,
    val categoryName: String?,
    val checked: Boolean,
    val descriptionAr: String = "",
    val descriptionEn: String = "",
    var features: List<Feature> = ArrayList(),
    val flgActive: Boolean,
    val imagePath: String?,
    val name: String,
    var price: Double,
    val productAllbum: List<ProductAllbum>? = emptyList(),
    val rating: Double = 0.0,
    val salesCounter: Int = 0,
    val serviceProviderId: Int,
    val viewCounter: Int = 0,
    var quantity: Int,
    @SerializedName("totalProductPrice")
    var priceWithAddition: Double,
    var priceWithAdditionAfterDiscount: Double,
    var totalPrice: Double,
    var totalPriceAfterDiscount: Double,
    var sumTotalPriceWithAddition: Double,
    var sumTotalPriceWithAdditionAfterDiscount: Double,
    var priceAfterDiscount: Double,
    val discountPrec: Double?,
    var comment: String?,
    var cityId: Int,
    var areaId: Int,
    var usedProductInOrdersCount: Int,
    var discountLimit: Int,
    var hasDiscountLimit: Boolean,
    var offerPrec: Double?
) : Serializable
