/*
 * Wraps a list of offers together with a status code, a message and an untyped errors field.
 */
package com.fennemex.goooApp.ws

data class GetOffersByOrderIdResponse(
    val data: ArrayList<GetOffersByOrderIdData>,
    val errors: Any,
    val message: String,
    val status: Int
)
