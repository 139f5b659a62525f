/*
 * Carries one promotion record as an immutable data class.
 */
package com.fennemex.goooApp.ws

/**
 * customerId, daysRemain, description, maxLimit and value are non-nullable; all other fields
 * accept null.
 */
data class PromotionData (
    val customerId: Int,
    val daysRemain: Int,
    val description: String,
    val discountPrec: Double?,
    val expireDate: String?,
    val flgActive: Boolean?,
    val id: Int?,
    val isRead: Boolean?,
    val maxLimit: Double,
    val promotionId: Int?,
    val promotionRemaining: Int?,
    val promotionTaken: Int?,
    val value: Double,
    val title: String?,
    val type: Int?,
    val entityId: Int?
)
