/*
 * Reacts to a chosen AddressObject by moving the activity to its coordinates and opening a new
 * HomeFragment with the stored order, filters and type id.
 */
package com.fennemex.goooApp.ui.activity.home

import androidx.fragment.app.Fragment
import com.fennemex.goooApp.model.AddressObject
import com.fennemex.goooApp.ui.fragment.home.HomeFragment
import com.fennemex.goooApp.ws.FilterObject

internal class OnAddressSelectedHandler(
        private val activity: MainActivity,
        private val orderBy: Int,
        private val filterListSelected: ArrayList<FilterObject>?
) : (AddressObject) -> Unit {

    override fun invoke(address: AddressObject) {
        // The coordinates are written to the activity before the fragment transaction is started.
        activity.latitude=address.lat
        activity.longitude=address.lng
        activity.fragmentTransactionWithParameter(HomeFragment(), null, orderBy, filterListSelected
                , activity.typeId, null)
    }
}
