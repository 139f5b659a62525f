// Stand-in for ShadowLayout (com.lijiankun24.shadowlayout): a FrameLayout that holds its children;
// no shadow is drawn.
package com.lijiankun24.shadowlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
