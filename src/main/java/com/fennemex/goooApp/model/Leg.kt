/*
 * One route segment between a start and end address, with distance, duration and steps; two lists
 * are left untyped as Any.
 */
package com.fennemex.goooApp.model

data class Leg(
    val distance: Distance,
    val duration: Duration,
    val end_address: String,
    val end_location: EndLocation,
    val start_address: String,
    val start_location: StartLocation,
    val steps: List<Step>,
    val traffic_speed_entry: List<Any>,
    val via_waypoint: List<Any>
)
