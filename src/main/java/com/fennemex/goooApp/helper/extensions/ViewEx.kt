/*
 * Helpers that let taps on non-input views hide the keyboard, share one click handler across
 * views, and give swipe-refresh spinners red, blue and green colors.
 */
package com.fennemex.goooApp.helper.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fennemex.goooApp.R
import org.jetbrains.anko.childrenRecursiveSequence

fun View.willHideKeyboard(activity: Activity) {
    // Every descendant except EditText and ImageView gets a touch listener that replaces any
    // existing one; returning false lets the touch continue to normal handling.
    childrenRecursiveSequence().filter { it !is EditText && it !is ImageView }.forEach {
        it.setOnTouchListener { v, event ->
            activity.hideKeyboard()
            false
        }
    }
}

fun <T : View> Collection<T>.onClick(onClick: (View) -> Unit) {
    // Sets the same listener on each view; an empty collection does nothing.
    forEach {
        it.setOnClickListener(onClick)
    }
}

fun SwipeRefreshLayout.colorize() {
    setColorSchemeColors(
        ContextCompat.getColor(context, R.color.material_red_600),
        ContextCompat.getColor(context, R.color.material_blue_600),
        ContextCompat.getColor(context, R.color.green)
    )
}

/**
 * Same as colorize(), but it resolves the colors through the given context instead of the view's
 * own.
 */
@Deprecated("Use colorize()")
fun SwipeRefreshLayout.colorize(context: Context) {
    setColorSchemeColors(
        ContextCompat.getColor(context, R.color.material_red_600),
        ContextCompat.getColor(context, R.color.material_blue_600),
        ContextCompat.getColor(context, R.color.green)
    )
}
