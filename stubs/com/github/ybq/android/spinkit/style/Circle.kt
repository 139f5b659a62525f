// Stand-in for SpinKit (com.github.ybq.android.spinkit.style): the Circle spinner, an open ring that
// turns with the drawable level.
package com.github.ybq.android.spinkit.style

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.ybq.android.spinkit.sprite.Sprite

class Circle : Sprite() {
    override fun draw(canvas: Canvas) {
        val b = bounds
        val stroke = Math.min(b.width(), b.height()) / 10f
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        val oval = RectF(b)
        oval.inset(stroke, stroke)
        canvas.drawArc(oval, level * 360f / 10000f, 270f, false, paint)
    }
}
