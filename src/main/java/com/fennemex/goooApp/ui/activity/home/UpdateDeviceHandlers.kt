/*
 * Single configurator that, given a RetrofitCallHandlerBuilder for GetUpdateDeviceResponse, pairs
 * status 200 with UpdateDeviceSuccessHandler and adds nothing for any other status.
 */
package com.fennemex.goooApp.ui.activity.home

import com.fennemex.goooApp.helper.libraries.retrofit.RetrofitCallHandlerBuilder
import com.fennemex.goooApp.ws.GetUpdateDeviceResponse

internal object UpdateDeviceHandlers : (RetrofitCallHandlerBuilder<GetUpdateDeviceResponse>) -> Unit {

    override fun invoke(
            builder: RetrofitCallHandlerBuilder<GetUpdateDeviceResponse>
    ) {
        builder(
                200,
                UpdateDeviceSuccessHandler
        )
    }
}
