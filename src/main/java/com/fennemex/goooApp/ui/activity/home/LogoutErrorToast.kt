/*
 * Shows the message of a ResEmpty answer as a custom toast over the given MainActivity.
 */
package com.fennemex.goooApp.ui.activity.home

import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.ws.ResEmpty

internal class LogoutErrorToast(private val activity: MainActivity) : (ResEmpty) -> Unit {

    override fun invoke(res: ResEmpty) {
        customToast(activity, res.message)
    }
}
