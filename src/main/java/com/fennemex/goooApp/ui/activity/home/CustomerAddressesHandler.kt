/*
 * Handles a SavedAddresses answer by writing an address into the activity's location TextView.
 * Creating an instance passes statuses 300, 201 and 400 to the given builder, each paired with a
 * new CustomerAddressesFlashbar that shows the answer's message. The instance itself is a
 * (SavedAddresses) -> Unit that reads the answer's data list.
 */
package com.fennemex.goooApp.ui.activity.home

import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.libraries.retrofit.RetrofitCallHandlerBuilder
import com.fennemex.goooApp.ws.SavedAddresses

internal class CustomerAddressesHandler(
        private val activity: MainActivity,
        private val builder: RetrofitCallHandlerBuilder<SavedAddresses>
) : (SavedAddresses) -> Unit {

    init {
        // The flashbar handlers for statuses 300, 201 and 400 are registered with the 200 one,
        // before the answer comes.
        builder(
                300,
                CustomerAddressesFlashbar(activity)
        )

        builder(
                201,
                CustomerAddressesFlashbar(activity)
        )

        builder(
                400,
                CustomerAddressesFlashbar(activity)
        )
    }

    override fun invoke(res: SavedAddresses) {
        val data = res.data
        // A null or empty list shows the not_available string. Otherwise only entries with
        // isDefualt set write their addressDetails, so when several are marked the last one wins,
        // and when none is marked the text stays as it was.
        if (data != null && data.isNotEmpty()) {
            // Show the address marked as default
            for (address in data) {
                if (address.isDefualt) {
                    activity.findViewById<TextView>(R.id.location).text = address.addressDetails

                }
            }

        } else {
            activity.findViewById<TextView>(R.id.location).text = activity.getString(R.string.not_available)

        }
    }
}
