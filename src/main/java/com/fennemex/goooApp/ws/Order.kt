/*
 * Holds one order's addresses, timing and amounts as an immutable value that Java serialization
 * can write.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * The three amount fields are non-null Doubles; every other property may be null.
 */
data class Order(
    val deliveryAmount: Double?,
    val fromAddress: String?,
    val id: Int?,
    val netAmount: Double?,
    val orderSerial: String?,
    val requestDetails: String?,
    val requiredDeliveryTime: String?,
    val toAddress: String?,
    val amount: Double,
    val amountAfterDiscount: Double,
    val vatAmount: Double
) : Serializable
