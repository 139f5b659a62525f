/*
 * Shows the message of a GetUserHomeResponse as a custom toast over the given MainActivity.
 */
package com.fennemex.goooApp.ui.activity.home

import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.ws.GetUserHomeResponse

internal class DeleteAccountErrorToast(private val activity: MainActivity) : (GetUserHomeResponse) -> Unit {

    override fun invoke(res: GetUserHomeResponse) {
        customToast(activity, res.message)
    }
}
