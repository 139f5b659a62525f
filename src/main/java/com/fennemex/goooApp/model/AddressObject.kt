/*
 * Holds one location with nullable coordinates, address text and region ids, all defaulting to
 * null; only id, lat, lng, address and title can be reassigned.
 */
package com.fennemex.goooApp.model

data class AddressObject(
    var id: Int? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var LocationAddress: String? = null,
    var LocationTitle: String? = null,
    val type: String? = null,
    val areaId: String? = null,
    val cityId: String? = null,
    val countryId: String? = null,
    val districtId: String? = null
)
