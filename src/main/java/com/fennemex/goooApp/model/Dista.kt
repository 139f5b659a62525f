/*
 * Holds a directions response made of geocoded waypoints, a list of routes and a status string.
 */
package com.fennemex.goooApp.model

import com.google.maps.model.GeocodedWaypoint

data class Dista(
    val geocoded_waypoints: List<GeocodedWaypoint>,
    val routes: List<Route>,
    val status: String
)
