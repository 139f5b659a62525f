/*
 * An option whose additionalAmount and selected are mutable, while id and name stay fixed.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class FeatureDetail(
    var additionalAmount: Double,

    val id: Int,
    val name: String,
    var selected: Boolean
):Serializable
