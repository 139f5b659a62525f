// Stand-in for Google Maps SDK (Marker): a marker on a GoogleMap; remove() takes it off the map.
package com.google.android.gms.maps.model

class Marker(val position: LatLng, private val mapMarkers: MutableList<Marker>) {

    fun remove() {
        mapMarkers.remove(this)
    }
}
