/*
 * Same envelope shape as OrderListResponse, but its data holds OrderListData entries.
 */
package com.fennemex.goooApp.ws

data class OrderRateResponse(
    val data: ArrayList<OrderListData>,
    val errors: Any,
    val message: String,
    val status: Int
)
