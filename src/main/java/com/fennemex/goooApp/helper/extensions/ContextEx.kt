/*
 * Shows a top-anchored Flashbar message that lasts 2.5 s and can be swiped away. The overloads
 * take text or a string resource and all use flashbar(msg, color).
 */
package com.fennemex.goooApp.helper.extensions

import android.app.Activity
import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.andrognito.flashbar.Flashbar
import com.fennemex.goooApp.R

inline fun Context.flashbar(msg: String, @ColorRes color: Int? = null) {
    // A context that is not an Activity makes the function return without showing anything.
    val activity: Activity = when (this) {
        is Activity -> this
        is Fragment -> this.activity
        else -> null
    } ?: return
    Flashbar.Builder(activity)
        .gravity(Flashbar.Gravity.TOP)
        .backgroundColor(
            if (color == null) ContextCompat.getColor(activity, R.color.bt_color)
            else ContextCompat.getColor(activity, color)
        )
        .message(msg)
        .duration(2500)
        .enableSwipeToDismiss()
        .messageSizeInSp(16f)
        .show()
}

/**
 * Always uses the default bt_color background.
 */
fun flashbar(context: Context, msg: String) = context.flashbar(msg)

/**
 * Resolves the resource to text, then passes it and the colour on unchanged.
 */
inline fun Context.flashbar(@StringRes id: Int, @ColorRes color: Int? = null) {
    val msg = getString(id)
    flashbar(msg, color)
}
