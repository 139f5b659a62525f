/*
 * Holds paging and search inputs for requesting a list of orders.
 */
package com.fennemex.goooApp.ws

data class OrderListRequest(
    val Page: Int?,
    val PageSize: String?,
    val SearchKey: String?
)
