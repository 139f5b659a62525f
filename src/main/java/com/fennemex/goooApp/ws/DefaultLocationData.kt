/*
 * Holds an optional area and city, each given by id and name, and every field may be null.
 */
package com.fennemex.goooApp.ws

data class DefaultLocationData(
    val areaId: Int?,
    val cityId: Int?,
    val areaName: String?,
    val cityName: String?
)
