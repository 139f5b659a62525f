/*
 * Wraps an optional coupon with a non-null error count, message and status.
 */
package com.fennemex.goooApp.ws

data class ShareAppResponse(
    val data: ShareAppCouponModel?,
    val errors: Int,
    val message: String,
    val status: Int
)
