package com.fennemex.goooApp.helper

import android.view.View
import android.view.animation.AnimationUtils
import com.fennemex.goooApp.R

/**
 * Lets a list row fall into place as it is bound; rows further down start a little later.
 */
fun setAnimation(view: View, position: Int) {
    val animation = AnimationUtils.loadAnimation(view.context, R.anim.item_animation_fall_down)
    animation.startOffset = (position % 10) * 30L
    view.startAnimation(animation)
}
