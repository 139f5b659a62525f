// Stand-in for Google Maps SDK (CameraUpdate): where a camera move goes and at what zoom.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(internal val target: LatLng, internal val zoom: Float)
