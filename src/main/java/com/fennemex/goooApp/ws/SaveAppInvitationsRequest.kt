/*
 * Request carrying mobile, coupon id, coupon code, amount and validity, all nullable strings.
 */
package com.fennemex.goooApp.ws

data class SaveAppInvitationsRequest(

    val Mobile: String?,
    val CouponId: String?,
    var couponCode: String?,
    var amount: String?,
    var validTill: String?
)
