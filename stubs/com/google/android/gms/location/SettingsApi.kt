// Stand-in for Google Play services location (SettingsApi): the GoogleApiClient form of the
// location settings check; same check as SettingsClient, result delivered on the main thread.
package com.google.android.gms.location

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult

class SettingsApi {
    fun checkLocationSettings(client: GoogleApiClient, request: LocationSettingsRequest) =
        PendingResult(LocationSettingsResult(SettingsClient.locationSettingsStatus(client.context)))
}
