// Stand-in for SpinKit (com.github.ybq.android.spinkit): an indeterminate ProgressBar drawing a Sprite
// in the chosen colour.
package com.github.ybq.android.spinkit

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ProgressBar
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.Circle

class SpinKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    private var color = Color.WHITE
    private var sprite: Sprite = Circle()

    /**
     * Unlike SpinKit, this stub reads no spinner style or colour from XML attributes.
     */
    init {
        isIndeterminate = true
        setIndeterminateDrawable(sprite)
    }

    fun setColor(color: Int) {
        this.color = color
        sprite.color = color
    }

    fun setIndeterminateDrawable(d: Sprite) {
        sprite = d
        d.color = color
        super.setIndeterminateDrawable(d)
    }
}
