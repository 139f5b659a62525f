/*
 * Serializable record of an id and two names, whose mutable checked flag also takes part in equals
 * and hashCode.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class BuildingType(
        val  id: String, val nameAr: String, val nameEn: String,
        var checked: Boolean

): Serializable
