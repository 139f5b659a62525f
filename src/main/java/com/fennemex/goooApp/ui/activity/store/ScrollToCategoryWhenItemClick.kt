package com.fennemex.goooApp.ui.activity.store

interface ScrollToCategoryWhenItemClick {
    /**
     * Gets the position of the tapped menu section.
     */
    fun scrollToCategoryWhenItemClick(position: Int)
}
