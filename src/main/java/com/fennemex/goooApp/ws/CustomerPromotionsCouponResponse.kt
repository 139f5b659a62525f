/*
 * Holds a reply whose list of PromotionData is non-null, with a nullable error count, a message
 * and a status.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class CustomerPromotionsCouponResponse(
	val data: ArrayList<PromotionData>,
	val errors: Int?,
	val message: String,
	val status: Int
)
