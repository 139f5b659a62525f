/*
 * Request with three nullable ids plus non-null page and page-size values, both sent as strings.
 */
package com.fennemex.goooApp.ws

data class GetDriverReviewsRequest(
    val serviceProviderId: String?,
    val customerId: String?,
    val driverId: String?,
    val Page: String,
    val PageSize: String
)
