/*
 * Response envelope carrying one DefaultLocationData payload, untyped errors, a message and an
 * integer status.
 */
package com.fennemex.goooApp.ws

data class GetDefaultLocationResponse(
    val data: DefaultLocationData,
    val errors: Any,
    val message: String,
    val status: Int
)
