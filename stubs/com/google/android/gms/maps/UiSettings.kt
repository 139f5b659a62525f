// Stand-in for Google Maps SDK (UiSettings): which map controls are switched on.
package com.google.android.gms.maps

class UiSettings {
    var isMyLocationButtonEnabled = true
    var isZoomControlsEnabled = false
}
