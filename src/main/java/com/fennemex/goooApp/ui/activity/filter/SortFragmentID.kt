/*
 * Callbacks that carry filter, sub-category and sort selections into FilterActivity, which
 * implements them.
 */
package com.fennemex.goooApp.ui.activity.filter

import com.fennemex.goooApp.ws.SpFilterBy
import com.fennemex.goooApp.ws.SubCategory

interface SortFragmentID {
    fun getFilterList(filter: java.util.ArrayList<SpFilterBy>)
    fun getCuisineList(cuisineList: java.util.ArrayList<SubCategory>)
    fun getOrderById(id: Int)
}
