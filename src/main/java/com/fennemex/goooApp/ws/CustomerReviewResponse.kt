/*
 * Wraps a nullable list of review records together with untyped errors, a message and a status.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class CustomerReviewResponse(
	val data: ArrayList<CustomerReviewData>?,
	val errors: Any?,
	val message: String,
	val status: Int
)
