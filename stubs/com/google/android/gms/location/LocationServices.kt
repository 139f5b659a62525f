// Stand-in for Google Play services location (LocationServices): entry points to the location
// stand-ins.
package com.google.android.gms.location

import android.content.Context
import com.google.android.gms.common.api.Api

object LocationServices {
    val API = Api("LocationServices.API")
    val SettingsApi = SettingsApi()

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}
