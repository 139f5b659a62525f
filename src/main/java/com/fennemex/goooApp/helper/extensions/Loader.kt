/*
 * Shows a full-screen overlay with a centred spinner, and blocks touches on an activity until the
 * overlay is hidden. The process-wide fields loadingContainer and isloading link loading and
 * hideLoading. Because of this, only one overlay exists at a time, across all activities.
 * hideLoading must get the activity that received the overlay, since it removes loadingContainer
 * from that activity's root view.
 */
package com.fennemex.goooApp.helper.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.Circle
import com.fennemex.goooApp.R

/**
 * Keeps the overlay so hideLoading can remove it. It is set only by the first loading call.
 */
lateinit var loadingContainer: LinearLayout
lateinit var image: ImageView
/**
 * A single flag for the whole process, not one for each activity.
 */
var isloading = false

fun loading(activity: Activity) {
    val sprite: Sprite = Circle()
    // A second call while the overlay shows works as a toggle and hides it.
    if (!isloading) {
        isloading = true
        val spinKitView = SpinKitView(activity)
        spinKitView.setColor(ActivityCompat.getColor(activity, R.color.colorAccent))
        spinKitView.setIndeterminateDrawable(sprite)
        spinKitView.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        loadingContainer = LinearLayout(activity)
        loadingContainer.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // Alpha 00 makes the overlay transparent, so only the spinner can be seen.
        loadingContainer.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        loadingContainer.orientation = LinearLayout.HORIZONTAL
        loadingContainer.addView(spinKitView)
        loadingContainer.setGravity(Gravity.CENTER)

        (activity.window.decorView as ViewGroup).addView(loadingContainer)
        // Touches on the window are ignored until hideLoading clears this flag.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        spinKitView.visibility = View.VISIBLE
    } else {
        hideLoading(activity)
    }
}

fun hideLoading(activity: Activity) {
    if (isloading) {
        isloading = false
        // The decor view is the window's root, so this is the same parent that got the overlay in
        // loading.
        val rootView = activity.window.decorView.rootView
        (rootView as ViewGroup).removeView(loadingContainer)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}

/**
 * Without JvmName, this extension and loading(Activity) would both compile to the same static Java
 * signature and clash.
 */
@JvmName("showLoading")
fun Activity.loading() = loading(this)

@JvmName("hideShownLoading")
fun Activity.hideLoading() = hideLoading(this)

/**
 * Vibrates once for 1000 ms. VibrationEffect is used from API 26 (O), and the deprecated call is
 * used below that.
 */
fun makeVibration(activity: Activity) {
    val v = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // Vibrate for 1000 milliseconds
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        v.vibrate(1000)
    }
}
