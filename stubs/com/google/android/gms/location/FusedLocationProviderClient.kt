// Stand-in for Google Play services location (FusedLocationProviderClient): the last known
// position comes from Android's LocationManager (GPS, then network, then fused provider).
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient(private val context: Context) {

    val lastLocation: Task<Location>
        get() {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return Tasks.forResult(
                lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?: lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    ?: lm.getLastKnownLocation(LocationManager.FUSED_PROVIDER)
            )
        }
}
