/*
 * Holds one customer's review of a service provider, with an overall rate and three separate
 * sub-rates.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Every field except isRecommended is nullable, and date and time are kept as separate strings.
 */
data class ServiceProviderReview(
    val id: Int?,
    val customerId: Int?,
    val serviceProviderId: Int?,
    val name: String?,
    val profilePicPath: String?,
    val review: String?,
    val rate: Double?,
    val orderPackageRate: Double?,
    val valueForMoneyRate: Double?,
    val productQualityRate: Double?,
    val isRecommended: Boolean,
    val date: String?,
    val time: String?
): Serializable
