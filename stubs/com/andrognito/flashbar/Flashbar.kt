// Stand-in for Flashbar (com.andrognito.flashbar): a Builder whose show() puts a coloured message bar
// over the activity's content and removes it after the duration (or when swiped sideways).
package com.andrognito.flashbar

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt

class Flashbar private constructor(private val builder: Builder) {

    enum class Gravity { TOP, BOTTOM }

    private var view: TextView? = null

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        val activity = builder.activity
        val bar = TextView(activity)
        bar.text = builder.message
        builder.backgroundColor?.let { bar.setBackgroundColor(it) }
        builder.messageSizeInSp?.let { bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        bar.setPadding(padding, padding, padding, padding)
        if (builder.swipeToDismiss) {
            var downX = 0f
            bar.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> downX = event.rawX
                    MotionEvent.ACTION_MOVE -> v.translationX = event.rawX - downX
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                        if (Math.abs(v.translationX) > v.width / 3) dismiss() else v.translationX = 0f
                }
                true
            }
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (builder.gravity == Gravity.TOP) android.view.Gravity.TOP else android.view.Gravity.BOTTOM
        )
        (activity.window.decorView as ViewGroup).addView(bar, params)
        view = bar
        if (builder.duration > 0) Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, builder.duration)
    }

    /**
     * This is private in this stub, so callers cannot dismiss the bar themselves, unlike Flashbar,
     * whose dismiss() is public.
     */
    private fun dismiss() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }

    class Builder(internal val activity: Activity) {
        internal var gravity = Gravity.BOTTOM
        internal var backgroundColor: Int? = null
        internal var message: String? = null
        internal var duration = -1L // no timeout: stays until swiped away
        internal var swipeToDismiss = false
        internal var messageSizeInSp: Float? = null

        fun gravity(gravity: Gravity) = apply { this.gravity = gravity }
        fun backgroundColor(@ColorInt color: Int) = apply { backgroundColor = color }
        fun message(message: String) = apply { this.message = message }
        fun duration(milliseconds: Long) = apply { duration = milliseconds }
        fun enableSwipeToDismiss() = apply { swipeToDismiss = true }
        fun messageSizeInSp(size: Float) = apply { messageSizeInSp = size }
        fun show() = Flashbar(this).also { it.show() }
    }
}
