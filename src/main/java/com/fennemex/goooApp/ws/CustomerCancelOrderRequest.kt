/*
 * Request to cancel an order, carrying the order id, a cancelation reason id and notes.
 */
package com.fennemex.goooApp.ws

data class CustomerCancelOrderRequest(
    val CancelationReasonId : Int?,
    val Notes : String?,
    val OrderId : Int?
)
