/*
 * Holds an area's identifiers, Arabic and English names, active flag, coordinates and diameter,
 * every field nullable.
 */
package com.fennemex.goooApp.ws

data class AreaModel(
    val cityId: String?,
    val areaId: String?,
    val countryId: String?,
    val diameter: Double?,
    val flgActive: Boolean?,
    val id: String?,
    val latitude: Double?,
    val longitude: Double?,
    val nameAr: String?,
    val nameEn: String?
)
