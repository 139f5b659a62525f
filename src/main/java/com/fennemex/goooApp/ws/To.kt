/*
 * Holds one address record with location ids, building details, coordinates and flags; every field
 * is nullable, so absent values stay null.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Implements Serializable, so whole instances can go through Java object serialization.
 */
data class To(
    val addressTitle: String?,
    val areaId: Int?,
    val buildingNo: Int?,
    val buildingType: String?,
    val cityId: Int?,
    val countryId: Int?,
    val customerId: Int?,
    val flatNo: Int?,
    val flgActive: Boolean?,
    val floorNo: Int?,
    val id: Int?,
    val isCompany: Boolean?,
    val isDefualt: Boolean?,
    val latitude: Double?,
    val locationLandMark: String?,
    val longitude: Double?,
    val streetName: String?
):Serializable
