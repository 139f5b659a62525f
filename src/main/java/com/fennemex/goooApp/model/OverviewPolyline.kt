/*
 * Wraps a polyline's points as one string value.
 */
package com.fennemex.goooApp.model

data class OverviewPolyline(
        val points: String
)
