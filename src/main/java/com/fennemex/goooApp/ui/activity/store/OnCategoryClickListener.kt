package com.fennemex.goooApp.ui.activity.store

import com.fennemex.goooApp.ws.ServiceProviderCategory

interface OnCategoryClickListener {
    /**
     * Gets the tapped menu category and its position in the category list.
     */
    fun onItemClick(category: ServiceProviderCategory, position: Int)
}
