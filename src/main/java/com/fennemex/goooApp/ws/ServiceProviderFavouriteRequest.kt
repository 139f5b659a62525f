/*
 * Holds optional Lat, Long and SearchKey, with Page and PageSize always required as strings.
 */
package com.fennemex.goooApp.ws

data class ServiceProviderFavouriteRequest(
    val Lat: Double?,
    val Long: Double?,
    val SearchKey: String?,
    val Page: String,
    val PageSize: String)
