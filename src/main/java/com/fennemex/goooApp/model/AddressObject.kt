package com.fennemex.goooApp.model

/**
 * Changing any var field alters equals and hashCode, which breaks hashed lookups holding this
 * object.
 */
data class AddressObject(
    var id: Int?,
    var lat: Double?,
    var lng: Double?,
    var LocationAddress: String?,
    var LocationTitle: String?,
    val type: String?,
    val areaId: String?,
    val cityId: String?,
    val countryId: String?,
    val districtId: String?
)
