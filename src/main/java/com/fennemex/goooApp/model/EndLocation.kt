/*
 * Holds a point as a latitude and longitude, both stored as doubles.
 */
package com.fennemex.goooApp.model

data class EndLocation(
    val lat: Double,
    val lng: Double
)
