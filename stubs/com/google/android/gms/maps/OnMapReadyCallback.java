// Stand-in for Google Maps SDK (OnMapReadyCallback): told when a SupportMapFragment's map is
// ready. Java, so implementers may take the map as GoogleMap or GoogleMap?.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
