/*
 * Latitude and longitude pair for a northeast point; both are required non-null doubles.
 */
package com.fennemex.goooApp.model

data class Northeast(
    val lat: Double,
    val lng: Double
)
