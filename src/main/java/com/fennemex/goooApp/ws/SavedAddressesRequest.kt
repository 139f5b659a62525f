/*
 * Carries one saved address, with location IDs, building details and coordinates, all fixed at
 * construction except visibleDelete.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * As a data class, equality and copy() use every constructor field, and Serializable lets it be
 * passed whole.
 */
data class SavedAddressesRequest(
    val id: Int,
    val countryId: String,
    val cityId: String,
    val areaId: String,
    val districtId: String,
    val streetName: String,
    val addressTitle: String,
    val buildingType: String,
    val buildingNo: String,
    val floorNo: String,
    val flatNo: String,
    val latitude: Double,
    val longitude: Double,
    val isDefualt: Boolean,
    val isCompany: Boolean,
    val locationLandMark: String,
    val flgActive: Boolean,
    val addressDetails: String?,
    var visibleDelete: Boolean?

) : Serializable {}
