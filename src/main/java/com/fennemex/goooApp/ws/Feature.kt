/*
 * Groups FeatureDetail options under a named feature; featureDetails defaults to a fresh empty
 * list.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class Feature(
    val allowmultiSelect: Boolean,
    val allowedCount: Int,

    val featureDetails: ArrayList<FeatureDetail> = ArrayList(),
    val id: Int,
    val name: String
):Serializable
