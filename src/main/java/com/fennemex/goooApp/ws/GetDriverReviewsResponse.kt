/*
 * Response envelope whose data is a list of DriverRateModel, plus errors, a message and an integer
 * status.
 */
package com.fennemex.goooApp.ws

data class GetDriverReviewsResponse(
    val data: ArrayList<DriverRateModel>,
    val errors: Any,
    val message: String,
    val status: Int
)
