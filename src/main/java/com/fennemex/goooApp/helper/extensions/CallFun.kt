/*
 * Hands phone numbers, mail addresses and URLs to other apps through implicit intents. Failures
 * are swallowed, or shown as a toast for URLs.
 */
package com.fennemex.goooApp.helper.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.fennemex.goooApp.helper.customToast

fun callFun(mActivity: Activity, mobile: String) {
    var number = mobile
    // mobile must be non-empty, because substring(0, 1) throws otherwise; "2123" dials "tel:123".
    if (mobile.substring(0, 1) == "2")
        number = mobile.substring(1)
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
    mActivity.startActivity(intent)
}

/**
 * With no app that handles mailto, the exception is caught and nothing is shown.
 */
fun openGmail(mActivity: Activity, gmail: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$gmail"))
        intent.putExtra(Intent.EXTRA_SUBJECT, " Gooo APP ")
        intent.putExtra(Intent.EXTRA_TEXT, "Hello in Gooo APP")
        mActivity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

fun openUrl(
    mActivity: Activity, url: String
) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        mActivity.startActivity(intent)
    } catch (e: Exception) {
        // Any failure, such as a malformed URL or no handling app, ends in this toast.
        customToast(mActivity, "Invalid Url")
    }
}
