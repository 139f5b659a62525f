// Stand-in for SpinKit (com.github.ybq.android.spinkit.sprite): the base drawable of a spinner, with a
// colour; ProgressBar turns its level while it spins.
package com.github.ybq.android.spinkit.sprite

import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class Sprite : Drawable() {
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidateSelf()
        }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onLevelChange(level: Int) = true
}
