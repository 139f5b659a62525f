/*
 * Single handler for a GetUpdateDeviceResponse whose invoke takes no action.
 */
package com.fennemex.goooApp.ui.activity.home

import com.fennemex.goooApp.ws.GetUpdateDeviceResponse

internal object UpdateDeviceSuccessHandler : (GetUpdateDeviceResponse) -> Unit {

    override fun invoke(res: GetUpdateDeviceResponse) {

    }
}
