package com.fennemex.goooApp

import android.location.Address
import android.location.Geocoder
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Stand-in for the device's geocoder (robolectric.properties): a position's address is its coordinates. */
@Implements(Geocoder::class)
class GeocoderStandIn {
    companion object {
        /** Whether the last lookup ran on the main thread, whose screen a device's lookup would hold up. */
        var onMainThread: Boolean? = null
    }

    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.getDefault()).apply {
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
            this.latitude = latitude
            this.longitude = longitude
            setAddressLine(0, "$latitude, $longitude")
        })
}
