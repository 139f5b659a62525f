/*
 * Describes a service provider type with bilingual names, map icons, colour code and nested
 * subcategories.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializing needs SubCategory to be Serializable; selected, the only var, defaults to false and
 * takes part in equals and hashCode.
 */
data class ServiceProviderType(
        val allowSubCategory: Boolean?,
        val flgActive: Boolean?,
        val id: Int?,
        val image: String?,
        val imagePath: String?,
        val nameAr: String?,
        val nameEn: String?,
        val spTypeBoldMapICon: String?,
        val spTypeBoldMapIConPath: String?,
        val spTypeHiddenMapIcon: String?,
        val spTypeHiddenMapIconPath: String?,
        val subCatHeaderNameAr: String?,
        val subCatHeaderNameEn: String?,
        val colorCode: String?,
        val subCategories: ArrayList<SubCategory>?,
        var selected: Boolean = false
) : Serializable
