/*
 * Reads device network details: the wlan0 hardware address and whether any network reports itself
 * as connected.
 */
package com.fennemex.goooApp.helper.extensions

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.net.NetworkInterface
import java.util.Collections

fun getMacAddress(): String {
    try {
        val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (nif in all) {
            // Only the interface named wlan0, in any letter case, is read.
            if (!nif.name.equals("wlan0", ignoreCase = true)) continue

            // If wlan0 exists but gives no address, the result is an empty string, not the
            // fallback.
            val macBytes = nif.hardwareAddress ?: return ""

            val macAddress = StringBuilder()
            for (b in macBytes) {
                // Each byte becomes two hex digits and a colon, so bytes 0A 1B give "0A:1B:". The
                // trailing colon is then removed, giving "0A:1B".
                macAddress.append(String.format("%02X:", b))
            }

            if (macAddress.isNotEmpty()) {
                macAddress.deleteCharAt(macAddress.length - 1)
            }
            return macAddress.toString()
        }
    } catch (ex: java.lang.Exception) {
    }
    // Returned when there is no wlan0 or when listing the interfaces fails.
    return "02:00:00:00:00:00"
}

fun hasInternet(context: Context?): Boolean {
    // A null context or a missing service makes the result false.
    val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    val networks: Array<NetworkInfo>? = connectivityManager?.allNetworkInfo
    if (networks != null) {
        for (network in networks) {
            if (network.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
    }
    return false
}

/**
 * Does the same check as hasInternet but needs a non-null Activity.
 */
@Deprecated("Use hasInternet", replaceWith = ReplaceWith("hasInternet"))
fun checkInterNet(context: Activity): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    val networks: Array<NetworkInfo>? = connectivityManager?.allNetworkInfo
    if (networks != null) {
        for (network in networks) {
            if (network.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
    }
    return false
}
