// Stand-in for Google Maps SDK (LatLng): a point in degrees.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
