/*
 * Lets a view take a plain lambda as its click handler, by wrapping the lambda in
 * SafeClickListener.
 */
package com.fennemex.goooApp.helper.extensions

import android.view.View
import com.fennemex.goooApp.helper.SafeClickListener

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
