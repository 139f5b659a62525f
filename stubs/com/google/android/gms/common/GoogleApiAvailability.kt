// Stand-in for Google Play services base (GoogleApiAvailability): the stand-ins in stubs/ provide
// the services in-process, so they are always available.
package com.google.android.gms.common

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

class GoogleApiAvailability {

    fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS

    fun isUserResolvableError(errorCode: Int) = GoogleApiAvailabilityLight.getInstance().isUserResolvableError(errorCode)

    fun getErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? =
        AlertDialog.Builder(activity).setMessage(GoogleApiAvailabilityLight.getInstance().getErrorString(errorCode)).create()

    companion object {
        private val instance = GoogleApiAvailability()

        fun getInstance() = instance
    }
}
