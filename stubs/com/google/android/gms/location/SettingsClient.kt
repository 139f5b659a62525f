// Stand-in for Google Play services location (SettingsClient): checks the device location
// settings through Android's LocationManager. When neither the GPS nor the network provider is
// on, the task fails with a ResolvableApiException whose resolution opens the system location
// settings screen.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SettingsClient(private val context: Context) {

    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val status = locationSettingsStatus(context)
        return if (status.isSuccess) Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(status)))
        else Tasks.forException(ResolvableApiException(status))
    }

    companion object {
        internal fun locationSettingsStatus(context: Context): Status {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                return Status(LocationSettingsStatusCodes.SUCCESS)
            val settings = PendingIntent.getActivity(
                context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
            )
            return Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)
        }
    }
}
