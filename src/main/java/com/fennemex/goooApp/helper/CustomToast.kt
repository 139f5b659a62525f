/*
 * Shows a short toast whose view is inflated from the toast layout, with the message placed in its
 * text view; the top-level overload lets Java callers pass the activity explicitly.
 */
package com.fennemex.goooApp.helper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.fennemex.goooApp.R

fun Activity.customToast(message: String) {
    val layout: View = layoutInflater.inflate(R.layout.toast, findViewById(R.id.custom_toast_container) as ViewGroup?)

    val text = layout.findViewById<View>(R.id.text) as TextView
    text.text = message

    val toast = Toast(applicationContext)
    toast.duration = Toast.LENGTH_SHORT
    toast.view = layout //setting the view of custom toast layout
    toast.show()
}

@JvmName("customToastOn")
fun customToast(activity: Activity, message: String) = activity.customToast(message)
