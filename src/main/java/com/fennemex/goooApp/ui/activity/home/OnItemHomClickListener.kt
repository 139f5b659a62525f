/*
 * Callback for a click on a ServiceProviderType item, given with its position.
 */
package com.fennemex.goooApp.ui.activity.home

import com.fennemex.goooApp.ws.ServiceProviderType

interface OnItemHomClickListener {
    fun onItemClick(serviceProviderType: ServiceProviderType, position : Int)
}
