/*
 * Carries an order id, target status id, optional cancellation reason id, notes, an amount held as
 * text and a ReceiptAllbum list.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class ChangeStatusOrderRequest(
    val Amount: String?,
    val CancelationReasonId: Int?,
    val Notes: String?,
    val OrderId: Int?,
    val ReceiptAllbum: ArrayList<ReceiptAllbum>?,
    val StatusId: Int?
)
