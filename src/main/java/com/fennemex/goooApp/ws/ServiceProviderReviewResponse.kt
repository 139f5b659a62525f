/*
 * Holds a nullable list of ServiceProviderReview items plus errors, message and status.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class ServiceProviderReviewResponse(
        val data: ArrayList<ServiceProviderReview>?,
        val errors: Any?,
        val message: String,
        val status: Int
)
