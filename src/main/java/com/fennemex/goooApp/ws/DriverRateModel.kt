/*
 * Holds one driver rating record: who rated, when, the scores, the review text and the order.
 */
package com.fennemex.goooApp.ws

/**
 * Data class equality compares all twelve properties.
 */
data class DriverRateModel(
    val customerId: Int?,
    val date: String,
    val deliveryTime: Double,
    val driverId: Int,
    val id: Int,
    val name: String,
    val rating: Double,
    val review: String,
    val time: String,
    val rate: Double?,
    val profilePicPath: String?,
    val orderId: String?
)
