/*
 * Helpers that act on an activity's window and on content URIs, each working alone with no shared
 * state. The keyboard, title and status-bar helpers change the current window or decor view
 * directly. getRealPath queries a content provider for the media DATA column and turns every
 * failure into a null result.
 */
package com.fennemex.goooApp.helper.extensions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

inline fun Activity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // A null currentFocus passes a null window token; the soft-input mode set below still asks for
    // the keyboard to stay hidden.
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

}

inline fun Activity.resetTitle() {
    try {
        val label = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA).labelRes
        // labelRes is 0 when the activity entry has no label of its own, so the title is left as
        // it is.
        if (label != 0) {
            setTitle(label)
        }
    } catch (ex: PackageManager.NameNotFoundException) {
    }
}

fun Activity.setStatusBarTextColor(setDark: Boolean = true) {
    // The light status bar flag exists only from API 23 (M), so on older devices the call does
    // nothing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
    val decorView = window.decorView
    if (setDark) {
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        // AND with the inverted flag clears only the light-status-bar bit and keeps every other
        // visibility flag.
        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
fun Uri.getRealPath(context: Context): String? {
    var path: String? = null
    var cursor: Cursor? = null
    try {
        cursor = context.contentResolver.query(
            this,
            arrayOf<String>(MediaStore.Images.ImageColumns.DATA), null, null, null
        )

        // A null cursor or an empty result leaves path null; any exception also ends in null.
        if (cursor != null && cursor!!.moveToFirst()) {
            val column_index = cursor!!
                .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
            path = cursor!!.getString(column_index)

        }

    } catch (ex: Exception) {
        ex.printStackTrace()
    } finally {
        // Closing in finally runs on success, on an empty result and after an exception.
        cursor?.close()
    }
    return path
}
