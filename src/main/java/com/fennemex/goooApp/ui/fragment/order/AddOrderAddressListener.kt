package com.fennemex.goooApp.ui.fragment.order

import com.fennemex.goooApp.model.AddressObject

interface AddOrderAddressListener {
    /**
     * Gets a chosen address and the kind of address it is for.
     */
    fun getAddress(addressObject: AddressObject, type: String)

    /**
     * Gets a chosen time.
     */
    fun getTime(time: String)
}
