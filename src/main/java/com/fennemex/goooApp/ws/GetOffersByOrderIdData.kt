/*
 * Holds one offer made for an order, with its customer, driver and amounts, and implements
 * Serializable so instances can go through Java serialization.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class GetOffersByOrderIdData(
    val amount: Double?,
    val amountAfterDiscount: Double?,
    val customer: Customer?,
    val customerId: Int?,
    var distance: Double?,
    val driver: Driver?,
    val driverId: Int?,
    val id: Int?,
    val order: Order?,
    val orderId: Int?,
    val statusId: Int?,
    var time: String?,
    var vatAmount: Double?,
    var strDistance: String,
    var strTime: String

) : Serializable
