// Stand-in for Google Maps SDK (MarkerOptions): where a marker to add goes. Nothing is drawn, so
// the look (anchor, icon, alpha) is accepted and not kept.
package com.google.android.gms.maps.model

class MarkerOptions {
    var position = LatLng(0.0, 0.0)
        private set

    fun position(latLng: LatLng): MarkerOptions {
        position = latLng
        return this
    }

    fun anchor(u: Float, v: Float) = this

    fun icon(descriptor: BitmapDescriptor?) = this

    fun alpha(alpha: Float) = this
}
