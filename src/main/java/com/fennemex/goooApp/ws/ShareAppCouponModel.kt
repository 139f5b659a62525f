/*
 * Holds one coupon record: amount, usage and remaining counts, validity, image and Arabic and
 * English notes.
 */
package com.fennemex.goooApp.ws

/**
 * Every field is nullable, so callers must handle null values.
 */
data class ShareAppCouponModel(
    val amount: Double?,
    val consumedCoupon: Int?,
    val couponCode: String?,
    val couponFor: Int?,
    val couponLimit: Int?,
    val flgActive: Boolean?,
    val id: Int?,
    val imagePath: String?,
    val imageSrc: String?,
    val isNotificationSent: Boolean?,
    val notesAr: String?,
    val notesEn: String?,
    val remainingCoupon: Int?,
    val validTill: String?
)
