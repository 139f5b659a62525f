/*
 * Holds one product's price, discounted price, discount-limit and order-count values as an
 * immutable data class.
 */
package com.fennemex.goooApp.ws

data class Product(

	val id: Int,

	val imagePath: Any,

	val name: String,

	val price: Double,

	val priceAfterDiscount: Double,

	val description: String,

	val usedProductInOrdersCount: Int,

	val discountLimit: Int,

	val hasDiscountLimit: Boolean
)
