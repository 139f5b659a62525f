package com.fennemex.goooApp.ui.activity.store

interface OnItemCartClick {
    /**
     * Called when a row of the cart popup is tapped.
     */
    fun onItemCartClick()
}
