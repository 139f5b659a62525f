/*
 * Wraps a products reply: a nullable list of product items, untyped errors, message and integer
 * status.
 */
package com.fennemex.goooApp.ws

data class GetServiceProviderProductsResponse(
    val `data`: ArrayList<GetServiceProviderProductsItem>?,
    val errors: Any,
    val message: String,
    val status: Int
)
