// Stand-in for Google Maps SDK (BitmapDescriptor): a marker image; the app only passes null
// (the default marker).
package com.google.android.gms.maps.model

class BitmapDescriptor
