/*
 * Activity helpers for runtime permissions, location settings and reverse geocoding of the
 * device's last known position. Each permission helper hands a permission array to
 * Permissions.check and calls its callback with "granted" only from onGranted. getLocation chains
 * them: it asks for the location permissions, reads the fused provider's last location, geocodes
 * it on a background thread and delivers an AddressObject on the main thread. If geocoding throws
 * an IOException, it offers the location-settings dialog instead. The plain functions marked with
 * JvmName let Java callers pass the activity as an ordinary argument.
 */
package com.fennemex.goooApp.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.fennemex.goooApp.model.AddressObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.IOException
import java.util.Locale

/**
 * Returns null at once; the address arrives only later through onLocation. It arrives only when
 * permission is granted, a last location exists and both geocoders return at least one address;
 * otherwise onLocation is never called.
 */
fun Activity.getLocation(onLocation: (AddressObject?) -> Unit  ): AddressObject? {
    checkPermissionLocation {
        // lastLocation needs fine or coarse location permission, so the work goes ahead if either
        // one is held.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Neither location permission is granted; nothing to do.

        } else {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
            // lastLocation can complete with a null result when no fix is cached, which the
            // task.result check below filters out.
            val lastLocation = fusedLocationProviderClient.lastLocation
            // Passing the activity ties the listener to its lifecycle, so it is removed when the
            // activity stops.
            lastLocation.addOnCompleteListener(
                this
            ) { task ->
                if (task.isSuccessful && task.result != null) {
                    // Both geocoders look up the same coordinates with at most one result each.
                    // Only the Arabic result supplies LocationAddress, while the English list just
                    // has to be non-empty for the callback to run.
                    val arabicGeocoder = Geocoder(this, Locale("ar"))
                    val englishGeocoder = Geocoder(this, Locale("en"))
                    // The lookups block, so they run off the main thread; the answer comes back
                    // on it, and not at all once the activity is finishing.
                    doAsync {
                        try {
                            val arabicAddresses: MutableList<Address>? = arabicGeocoder.getFromLocation(
                                task.result.latitude, task.result.longitude, 1
                            )
                            val englishAddresses: MutableList<Address>? = englishGeocoder.getFromLocation(
                                task.result.latitude, task.result.longitude, 1
                            )
                            // Example: lat 24.7 and lng 46.7 with one Arabic and one English match
                            // gives AddressObject(24.7, 46.7, first Arabic address line). An empty
                            // or null list from either geocoder skips the callback entirely.
                            if (!arabicAddresses.isNullOrEmpty() && !englishAddresses.isNullOrEmpty()) uiThread {
                                onLocation(
                                    AddressObject(
                                        lat = task.result.latitude,
                                        lng = task.result.longitude,
                                        LocationAddress = arabicAddresses[0].getAddressLine(0),

                                    )
                                )
                            }
                        } catch (e: IOException) {
                            // Geocoder throws IOException when the network or lookup fails; the
                            // settings dialog is then shown on the main thread against the
                            // activity that uiThread passes in as it.
                            uiThread { displayLocationSettingsRequest(it) }
                            Log.w("ContentValues", "getLastLocation:exception", e)
                        }
                    }
                }
            }
        }
    }
    return null

}

/**
 * An extension Activity.getLocation compiles to a static getLocation(Activity, Function1), which
 * would clash with this wrapper's JVM signature. JvmName gives each wrapper below a distinct name
 * for the same reason.
 */
@JvmName("getLocationOf")
fun getLocation(activity: Activity, onLocation: (AddressObject?) -> Unit) = activity.getLocation(onLocation)

@JvmName("checkLocationServiceOf")
fun checkLocationService(activity: Activity) = activity.checkLocationService()

@JvmName("enableLocationSettingsOf")
fun enableLocationSettings(activity: Activity) = activity.enableLocationSettings()

@JvmName("checkPermissionLocationOf")
fun checkPermissionLocation(activity: Activity, callback: (String) -> Unit) = activity.checkPermissionLocation(callback)

@JvmName("checkPermissionPhoneStatusOf")
fun checkPermissionPhoneStatus(activity: Activity, callback: (String) -> Unit) = activity.checkPermissionPhoneStatus(callback)



/**
 * Reports whether GPS or network location is switched on. A provider whose query throws counts as
 * disabled, so the result is false only when neither can be confirmed enabled.
 */
fun Activity.checkLocationService(): Boolean {
    var gps_enabled = false
    var network_enabled = false
    val lm = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    try {
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    } catch (e: Exception) {
    }
    try {
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } catch (ex: Exception) {
    }
    return gps_enabled || network_enabled
}


/**
 * Builds a GoogleApiClient and uses SettingsApi to check whether high-accuracy location settings
 * are met. When the user can fix them, it launches the system resolution dialog against the given
 * activity.
 */
fun displayLocationSettingsRequest(context: Activity) {


    val googleApiClient = GoogleApiClient.Builder(context)
        .addApi(LocationServices.API).build()
    googleApiClient.connect()
    val locationRequest = LocationRequest.create()
    locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    // Intervals are in milliseconds: updates are wanted every 10 s and accepted no faster than
    // every 5 s.
    locationRequest.interval = 10000
    locationRequest.fastestInterval = 5000
    val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
    // Asks for the resolution dialog to be offered each time the settings are unsatisfied.
    builder.setAlwaysShow(true)
    val result =
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
    result.setResultCallback { result ->
        // The client is needed only for this check.
        googleApiClient.disconnect()
        val status = result.status
        // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE only log. Only RESOLUTION_REQUIRED leads to a
        // dialog, and any other status code passes with no action.
        when (status.statusCode) {
            LocationSettingsStatusCodes.SUCCESS -> {
                Log.i("dfsds", "All location settings are satisfied.")
            }
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                Log.i(
                    "sdadasdsa",
                    "Location settings are not satisfied. Show the User a dialog to upgrade location settings "
                )
                try {
                    // The user's choice is reported to the activity's onActivityResult under
                    // request code 20001.
                    status.startResolutionForResult(
                        context,
                        20001
                    )
                } catch (e: IntentSender.SendIntentException) {
                    Log.i("ssadas", "PendingIntent unable to execute request.")
                }
            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Log.i(
                "dfdfd",
                "Location settings are inadequate, and cannot be fixed here. Dialog not created."
            )
        }
    }
}


/**
 * callback is called only on grant, and always with "granted". A denial shows a toast.
 */
fun Activity.checkPermissionCamera(callback: (String) -> Unit) {
    var permission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    // On TIRAMISU and later the array becomes READ_MEDIA_IMAGES plus CAMERA. Below that, CAMERA is
    // requested together with both external-storage permissions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permission = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
        )
    }

    Permissions.check(this, permission, null, null, object : PermissionHandler() {
        override fun onGranted() {
            callback("granted")
        }

        override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
            super.onDenied(context, deniedPermissions)
            customToast(
                this@checkPermissionCamera, "cant take photo"
            )
        }
    })
}
/**
 * Requests REQUEST_IGNORE_BATTERY_OPTIMIZATIONS through the same runtime flow. The callback runs
 * only on grant, and a denial shows a toast.
 */
fun Activity.checkPermissionOPTIMIZATIONS(callback: (String) -> Unit) {
    Permissions.check(
        this, arrayOf(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS), null, null, object : PermissionHandler() {
            override fun onGranted() {
                callback("granted")
            }

            override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                super.onDenied(context, deniedPermissions)
                customToast(
                    this@checkPermissionOPTIMIZATIONS, "cant make voice"
                )
            }
        })
}


/**
 * The branches differ only in the array: TIRAMISU and later request READ_MEDIA_AUDIO with
 * RECORD_AUDIO, while older versions request both external-storage permissions with RECORD_AUDIO.
 * Both call back "granted" on success and toast on denial.
 */
fun Activity.checkPermissionVoice(callback: (String) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Permissions.check(
            this,
            arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.RECORD_AUDIO
            ),
            null,
            null,
            object : PermissionHandler() {
                override fun onGranted() {
                    callback("granted")
                }

                override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                    super.onDenied(context, deniedPermissions)
                    customToast(
                        this@checkPermissionVoice,
                        "cant make voice"
                    )
                }
            })
    } else {
        Permissions.check(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ),
            null,
            null,
            object : PermissionHandler() {
                override fun onGranted() {
                    callback("granted")
                }

                override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                    super.onDenied(context, deniedPermissions)
                    customToast(
                        this@checkPermissionVoice,
                        "cant make voice"
                    )
                }
            })
    }

}

/**
 * Works from any Context. Unlike the Activity helpers, it adds nothing on denial beyond
 * super.onDenied, so the callback simply never runs.
 */
fun Context.checkReadPhoneStatus(callback: (String) -> Unit) {
    Permissions.check(this, arrayOf(Manifest.permission.READ_PHONE_STATE), null, null, object : PermissionHandler() {
        override fun onGranted() {
            callback("granted")
        }

        override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
            super.onDenied(context, deniedPermissions)

        }
    })

}

/**
 * Same pattern for SEND_SMS: the callback runs only on grant, and a denial is handled only by
 * super.onDenied.
 */
fun Context.checkSms(callback: (String) -> Unit) {
    Permissions.check(this, arrayOf(Manifest.permission.SEND_SMS), null, null, object : PermissionHandler() {
        override fun onGranted() {
            callback("granted")
        }

        override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
            super.onDenied(context, deniedPermissions)

        }
    })
}

/**
 * Requests fine and coarse location together. getLocation does all its work inside this callback,
 * so nothing happens until the user grants.
 */
fun Activity.checkPermissionLocation(callback: (String) -> Unit) {
    Permissions.check(
        this,
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        null /*rationale*/,
        null /*options*/,
        object : PermissionHandler() {
            override fun onGranted() {
                callback("granted")
            }

            override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                super.onDenied(context, deniedPermissions)
                customToast(this@checkPermissionLocation, "cant find your location")
            }
        })
}

/**
 * Same READ_PHONE_STATE request as checkReadPhoneStatus, but tied to an Activity and showing a
 * toast on denial.
 */
fun Activity.checkPermissionPhoneStatus(callback: (String) -> Unit) {
    Permissions.check(
        this, arrayOf(Manifest.permission.READ_PHONE_STATE),
        null /*rationale*/,
        null /*options*/,
        object : PermissionHandler() {
            override fun onGranted() {
                callback("granted")
            }

            override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                super.onDenied(context, deniedPermissions)
                customToast(this@checkPermissionPhoneStatus, "cant find your location")
            }
        }

    )
}

/**
 * Runs the same high-accuracy settings check as displayLocationSettingsRequest, but through
 * SettingsClient. When the settings are already met nothing happens. Only a resolvable failure
 * opens the system dialog, whose result returns to this activity with request code 300; other
 * failures are ignored.
 */
fun Activity.enableLocationSettings() {
    val locationRequest = LocationRequest.create()
        .setInterval(10000)
        .setFastestInterval(5000)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    val builder = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)

    val client: SettingsClient = LocationServices.getSettingsClient(this)
    val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

    task.addOnSuccessListener(
        this) {

        }


    task.addOnFailureListener(this) { e ->
        if (e is ResolvableApiException) {
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            try {
                // Show the dialog by calling startResolutionForResult().
                e.startResolutionForResult(
                    this,
                    300
                )
            } catch (sendEx: IntentSender.SendIntentException) {
                // Ignore the error.
            }
        }
    }
}
