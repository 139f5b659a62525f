/*
 * Wraps a status, message, errors value and a nullable PromotionData payload.
 */
package com.fennemex.goooApp.ws

data class PromotionResponse (
    val data: PromotionData?,
    val errors: Int?,
    val message: String,
    val status: Int
)
