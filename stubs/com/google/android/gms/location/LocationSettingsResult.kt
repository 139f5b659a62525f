// Stand-in for Google Play services location (LocationSettingsResult): the outcome of
// SettingsApi.checkLocationSettings.
package com.google.android.gms.location

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status

class LocationSettingsResult(private val status: Status) : Result {
    override fun getStatus() = status
}
