package com.fennemex.goooApp.ui.activity.home

interface TypeIdCategoryListener {
    /**
     * Gets the selected item as an Int.
     */
    fun onItem(item: Int)
}
