package com.fennemex.goooApp.ui.activity.home

import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.ws.SavedAddresses

/**
 * Shows the message from the saved-addresses response in a flashbar.
 */
internal class CustomerAddressesFlashbar2(private val activity: MainActivity) : (SavedAddresses) -> Unit {

    override fun invoke(it: SavedAddresses) {
        activity.flashbar(it.message)
    }
}
