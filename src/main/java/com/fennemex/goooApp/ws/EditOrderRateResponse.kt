/*
 * Wraps a status code, message and errors around a RateOrderRequest payload.
 */
package com.fennemex.goooApp.ws

data class EditOrderRateResponse(
    val data: RateOrderRequest,
    val errors: Any,
    val message: String,
    val status: Int
)
