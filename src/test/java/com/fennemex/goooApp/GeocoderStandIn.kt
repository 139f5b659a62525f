package com.fennemex.goooApp

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Stand-in for the device's geocoder (robolectric.properties): a position's address is its coordinates. */
@Implements(Geocoder::class)
class GeocoderStandIn {
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.getDefault()).apply {
            this.latitude = latitude
            this.longitude = longitude
            setAddressLine(0, "$latitude, $longitude")
        })
}
