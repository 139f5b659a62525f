// Stand-in for Google Maps SDK (LatLngBounds): only its Builder is used, collecting points.
package com.google.android.gms.maps.model

class LatLngBounds {

    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(point: LatLng): Builder {
            points.add(point)
            return this
        }
    }
}
