/*
 * Wraps a click handler so that taps arriving within defaultInterval milliseconds of the last
 * accepted tap are ignored.
 */
package com.fennemex.goooApp.helper

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1500,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so clock changes cannot shift this window.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
