/*
 * Holds one review record in which every field is nullable, including a Double rate and separate
 * date and time strings.
 */
package com.fennemex.goooApp.ws

data class CustomerReviewData(
	val customerId: Int?,
	val date: String?,
	val driverId: Int?,
	val name: String?,
	val id: Int?,
	val rate: Double?,
	val review: String?,
	val time: String?
)
