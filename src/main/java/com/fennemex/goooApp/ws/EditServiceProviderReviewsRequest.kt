/*
 * Carries an edit to a review: three non-null numeric ratings, plus optional ids, review text and
 * order reference.
 */
package com.fennemex.goooApp.ws

data class EditServiceProviderReviewsRequest(
    val Id: Int?,
    val ServiceProviderId: Int?,
    val CustomerId: Int?,
    val OrderPackageRate: Double,
    val ValueForMoney: Double,
    val ProductQuality: Double,
    val Review: String?,
    val OrderId: String?
)
