/*
 * Wraps a list of OrderDriverModel items with a message, a status and untyped errors.
 */
package com.fennemex.goooApp.ws

data class OrderListResponse(
    val data: ArrayList<OrderDriverModel>,
    val errors: Any,
    val message: String,
    val status: Int
)
