/*
 * Same envelope shape as OrderDetailsResponse, but it carries OrderDetailsDataTest as its payload.
 */
package com.fennemex.goooApp.ws

data class OrderDetailsResponseTest(
    val data: OrderDetailsDataTest?,
    val errors: String?,
    val message: String,
    val status: Int
)
