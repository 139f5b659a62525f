/*
 * Holds one sort option with Arabic and English names; checked starts false and can change.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class SpOrderBy(
        val id: Int?,
        val nameAr: String?,
        val nameEn: String?,

        var checked : Boolean = false
): Serializable
