/*
 * Holds a nullable coupon code together with a device ID that must not be null.
 */
package com.fennemex.goooApp.ws

data class AddCustomerCouponRequest(
    val Code: String?,
    val DeviceId: String,
)
