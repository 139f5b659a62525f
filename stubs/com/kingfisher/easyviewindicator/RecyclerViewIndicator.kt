// Stand-in for easy-recyclerview-indicator (com.kingfisher.easyviewindicator): a row of dots, one per
// item, with the current one highlighted; follows the attached RecyclerView when its scroll settles.
package com.kingfisher.easyviewindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 4 * resources.displayMetrics.density

    var itemCount = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var currentPosition = 0
        set(value) {
            field = value
            invalidate()
        }

    var recyclerView: RecyclerView? = null
        set(value) {
            field = value
            value?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    val position = (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findFirstVisibleItemPosition() ?: return
                    if (position != RecyclerView.NO_POSITION) currentPosition = position
                }
            })
        }

    /** Takes the dot count from the attached RecyclerView's adapter. */
    fun forceUpdateItemCount() {
        itemCount = recyclerView?.adapter?.itemCount ?: 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((itemCount * radius * 4).toInt(), widthMeasureSpec),
            resolveSize((radius * 4).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val startX = (width - itemCount * radius * 4) / 2 + radius * 2
        for (i in 0 until itemCount) {
            paint.color = if (i == currentPosition) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(startX + i * radius * 4, height / 2f, radius, paint)
        }
    }
}
