/*
 * Wraps a reviews reply whose list is non-null, alongside untyped errors, message and integer
 * status.
 */
package com.fennemex.goooApp.ws

data class GetServiceProviderReviewsResponse(
    val `data`: ArrayList<ServiceProviderReviewsModel>,
    val errors: Any,
    val message: String,
    val status: Int
)
