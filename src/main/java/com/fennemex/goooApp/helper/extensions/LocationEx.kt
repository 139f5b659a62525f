/*
 * Returns the distance in metres between two (latitude, longitude) pairs, using
 * Location.distanceTo after widening each Number to Double.
 */
package com.fennemex.goooApp.helper.extensions

import android.location.Location

infix fun Pair<Number, Number>.distanceTo(dest: Pair<Number, Number>): Float {
    val loc1 = Location("distanceTest")
    loc1.apply {
        latitude = first.toDouble()
        longitude = second.toDouble()
    }
    val loc2 = Location("distanceTest")
    loc2.apply {
        latitude = dest.first.toDouble()
        longitude = dest.second.toDouble()
    }
    return loc1.distanceTo(loc2)
}
