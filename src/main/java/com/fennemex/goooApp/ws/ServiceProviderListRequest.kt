/*
 * Holds the query for one page of service providers: paging, location, search text and optional
 * filters.
 */
package com.fennemex.goooApp.ws

/**
 * Lat and Long are strings, while OrderBy, subCategories and FilterBy may be null.
 */
data class ServiceProviderListRequest(
    val Page: Int,
    val Lat: String,
    val Long: String,
    val OrderBy: Int?,
    val SearchKey: String,
    val keyWords: String,
    val PageSize: Int,
    val TypeId: Int,
    val subCategories: ArrayList<FilterObject>?,
    val FilterBy: ArrayList<FilterObject>?
)
