/*
 * Handler that takes a SavedAddresses answer and shows its message in a flashbar on the given
 * MainActivity.
 */
package com.fennemex.goooApp.ui.activity.home

import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.ws.SavedAddresses

internal class CustomerAddressesFlashbar(private val activity: MainActivity) : (SavedAddresses) -> Unit {

    override fun invoke(res: SavedAddresses) {
        activity.flashbar(res.message)
    }
}
