// Stand-in for android-simple-tooltip (io.github.douglasjunior.androidSimpleTooltip): a PopupWindow
// holding the inflated content layout, shown at the anchor view.
package io.github.douglasjunior.androidSimpleTooltip

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes

class SimpleTooltip private constructor(builder: Builder) {

    private val anchorView: View = builder.anchorView!!
    private val gravity = builder.gravity
    private val contentView: View = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null)
    private val popup = PopupWindow(
        contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
    )

    init {
        popup.isOutsideTouchable = true
        // arrowColor fills the whole popup background here, while the library paints only its
        // pointer arrow with it; this stub draws no arrow.
        popup.setBackgroundDrawable(ColorDrawable(builder.arrowColor))
        if (builder.animated) popup.animationStyle = android.R.style.Animation_Dialog
        if (builder.dismissOnInsideTouch) contentView.setOnClickListener { dismiss() }
    }

    val isShowing: Boolean
        get() = popup.isShowing

    fun <T : View> findViewById(id: Int): T = contentView.findViewById(id)

    /** Gravity.BOTTOM drops the popup below the anchor; any other gravity places it in the anchor's window. */
    fun show() {
        // In the library every gravity places the tooltip beside the anchor on that side; here
        // only BOTTOM does.
        if (gravity == Gravity.BOTTOM) popup.showAsDropDown(anchorView)
        else popup.showAtLocation(anchorView, gravity, 0, 0)
    }

    fun dismiss() {
        popup.dismiss()
    }

    class Builder(internal val context: Context) {
        internal var anchorView: View? = null
        internal var contentLayout = 0
        internal var dismissOnInsideTouch = true
        internal var gravity = Gravity.BOTTOM
        internal var arrowColor = 0
        internal var animated = false

        fun anchorView(view: View) = apply { anchorView = view }
        fun contentView(@LayoutRes layout: Int) = apply { contentLayout = layout }
        fun dismissOnInsideTouch(dismiss: Boolean) = apply { dismissOnInsideTouch = dismiss }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun arrowColor(@ColorInt color: Int) = apply { arrowColor = color }
        fun animated(animated: Boolean) = apply { this.animated = animated }

        /** The overlay is always see-through here: outside touches dismiss the popup. */
        fun transparentOverlay(transparent: Boolean) = this

        fun build() = SimpleTooltip(this)
    }
}
