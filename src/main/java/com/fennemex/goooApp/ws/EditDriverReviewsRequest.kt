/*
 * Carries the fields for editing a driver review, identified by Id and DriverId.
 */
package com.fennemex.goooApp.ws

/**
 * Both identifiers are non-null, while the scores, customer, review text and order may be null.
 */
data class EditDriverReviewsRequest( val Id: Int,
                                         val DriverId: Int,
                                         val Attitude: Double?,
                                         val CustomerId: Int?,
                                         val DeliveryTime: Double?,
                                         val Review: String?,
                                         val OrderId: String?)
