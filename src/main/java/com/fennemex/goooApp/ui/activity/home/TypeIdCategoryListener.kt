package com.fennemex.goooApp.ui.activity.home

interface TypeIdCategoryListener {
    /**
     * Gets the type id of the selected category.
     */
    fun onItem(typeId: Int)
}
