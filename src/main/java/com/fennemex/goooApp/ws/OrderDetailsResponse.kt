/*
 * Wraps optional order details with nullable error text, a message and a status code.
 */
package com.fennemex.goooApp.ws

data class OrderDetailsResponse(
    val data: OrderDetailsData?,
    val errors: String?,
    val message: String,
    val status: Int
)
