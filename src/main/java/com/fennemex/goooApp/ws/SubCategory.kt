/*
 * Holds one subcategory with Arabic and English names; checked has no default and can change.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class SubCategory(
        val id: Int?,
        val nameAr: String?,
        val nameEn: String?,
        var checked : Boolean
): Serializable
