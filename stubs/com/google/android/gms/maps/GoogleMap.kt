// Stand-in for Google Maps SDK (GoogleMap): keeps the camera position and the markers; camera
// animations end after their duration on the main thread, then the camera-idle listener fires.
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap {
    private val handler = Handler(Looper.getMainLooper())
    private var cameraIdleListener: OnCameraIdleListener? = null

    val uiSettings = UiSettings()
    var isMyLocationEnabled = false
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    /** Markers currently on the map (tests read them). */
    val markers = ArrayList<Marker>()

    /** There are no tiles to load: the callback fires once, on the main thread. */
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) {
        if (callback != null) handler.post { callback.onMapLoaded() }
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(options.position, markers)
        markers.add(marker)
        return marker
    }

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        handler.postDelayed({
            cameraPosition = CameraPosition(update.target, update.zoom)
            callback?.onFinish()
            cameraIdleListener?.onCameraIdle()
        }, durationMs.toLong())
    }

    fun interface OnMapLoadedCallback {
        fun onMapLoaded()
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }
}
