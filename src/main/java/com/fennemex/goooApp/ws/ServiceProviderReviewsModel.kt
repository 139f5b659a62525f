/*
 * Carries one review's fields as a data class, with every property nullable.
 */
package com.fennemex.goooApp.ws

/**
 * Rate, productQualityRate, orderPackageRate and valueForMoneyRate are kept as separate Double
 * scores.
 */
data class ServiceProviderReviewsModel(
        val customerId: Int?,
        val date: String?,
        val id: Int?,
        val isRecommended: Boolean?,
        val name: String?,
        val orderPackageRate: Double?,
        val productQualityRate: Double?,
        val rate: Double?,
        val review: String?,
        val serviceProviderId: Int?,
        val time: String?,
        val valueForMoneyRate: Double?,
        val profilePicPath: String?,
        val orderId: String?
)
