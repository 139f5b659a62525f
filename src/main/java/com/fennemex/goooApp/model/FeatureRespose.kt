/*
 * Serializable product feature with its extra cost; order detail and product ids may be null.
 */
package com.fennemex.goooApp.model

import java.io.Serializable

data class FeatureRespose(
    val productFeatureId: Int,
    val additionalAmount: Double,
    val name:String?,
    val orderDetailId: Int?,
    val productId: Int?
):Serializable
