/*
 * Returns an identifier for the device: the ANDROID_ID secure setting on Android 10 (Q) and later,
 * and earlier the telephony device id, falling back to ANDROID_ID when that is null.
 */
package com.fennemex.goooApp.helper

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

@SuppressLint("HardwareIds")
fun deviceId(context: Context): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    } else {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (tm.deviceId != null) tm.deviceId else Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
