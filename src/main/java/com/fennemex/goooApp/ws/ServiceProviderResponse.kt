/*
 * Wraps a single GetServiceProviderByIdResponse with a message, a status code and untyped errors.
 */
package com.fennemex.goooApp.ws

data class ServiceProviderResponse(
    val data: GetServiceProviderByIdResponse,
    val errors: Any,
    val message: String,
    val status: Int
)
