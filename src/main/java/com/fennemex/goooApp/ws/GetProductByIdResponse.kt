/*
 * Wraps one product's details together with status and message; errors is typed as Int here rather
 * than Any.
 */
package com.fennemex.goooApp.ws

data class GetProductByIdResponse(
    val data: ProductDetails,
    val errors: Int,
    val message: String,
    val status: Int
)
