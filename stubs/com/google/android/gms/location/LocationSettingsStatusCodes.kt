// Stand-in for Google Play services location (LocationSettingsStatusCodes): status codes of a
// location settings check.
package com.google.android.gms.location

import com.google.android.gms.common.api.CommonStatusCodes

object LocationSettingsStatusCodes {
    const val SUCCESS = CommonStatusCodes.SUCCESS
    const val RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED
    const val SETTINGS_CHANGE_UNAVAILABLE = 8502
}
