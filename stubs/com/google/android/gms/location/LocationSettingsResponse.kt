// Stand-in for Google Play services location (LocationSettingsResponse): the successful outcome
// of SettingsClient.checkLocationSettings.
package com.google.android.gms.location

import com.google.android.gms.common.api.Response

class LocationSettingsResponse(result: LocationSettingsResult) : Response<LocationSettingsResult>(result)
