/*
 * Single handler for a ResEmpty answer whose invoke does nothing.
 */
package com.fennemex.goooApp.ui.activity.home

import com.fennemex.goooApp.ws.ResEmpty

internal object LogoutSuccessHandler : (ResEmpty) -> Unit {

    override fun invoke(res: ResEmpty) {

    }
}
