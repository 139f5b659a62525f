package com.fennemex.goooApp.model

/**
 * One route of a directions answer, with its legs; StartLocation and Step are its parts.
 */
data class Route(
    val legs: List<Leg>,
    val overview_polyline: OverviewPolyline,
    val summary: String
)

data class StartLocation(
    val lat: Double,
    val lng: Double
)

data class Step(
    val distance: Distance,
    val duration: Duration,
    val end_location: EndLocation,
    val html_instructions: String,
    val polyline: OverviewPolyline,
    val start_location: StartLocation,
    val travel_mode: String
)
