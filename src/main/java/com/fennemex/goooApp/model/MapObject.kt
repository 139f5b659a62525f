/*
 * Object with nullable lat/lng, an image type id and two Int icon values.
 */
package com.fennemex.goooApp.model

data class MapObject(
    val id: Int,
    val lat: Double?,
    val lng: Double?,
    val imageTypeId: Int,
    val boldIcon: Int,
    val hideIcon: Int,
)
