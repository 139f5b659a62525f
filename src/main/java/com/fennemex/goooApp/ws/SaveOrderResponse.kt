/*
 * Response wrapping an optional SaveOrderData, an untyped errors value, message and status.
 */
package com.fennemex.goooApp.ws

data class SaveOrderResponse(
    val data: SaveOrderData?,
    val errors: Any,
    val message: String,
    val status: Int
)
