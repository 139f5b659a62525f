/*
 * Holds an optional Id and optional Lat and Long, stored as strings rather than doubles.
 */
package com.fennemex.goooApp.ws

data class ServiceProviderIdRequest(
    val Id: Int?,
    val Lat: String?,
    val Long: String?)
