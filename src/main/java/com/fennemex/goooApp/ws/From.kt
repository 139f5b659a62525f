/*
 * Holds one address record, with every field nullable: area, city and country ids, building, floor
 * and flat numbers, coordinates and flags. Implementing Serializable lets it go through standard
 * Java serialization.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class From(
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
) : Serializable
