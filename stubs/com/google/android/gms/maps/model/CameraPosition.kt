// Stand-in for Google Maps SDK (CameraPosition): the point the camera looks at and its zoom.
package com.google.android.gms.maps.model

class CameraPosition(val target: LatLng, val zoom: Float)
