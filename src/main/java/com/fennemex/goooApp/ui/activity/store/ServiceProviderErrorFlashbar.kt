/*
 * Passes the response's message to the activity's flashbar extension and uses nothing else from
 * the response.
 */
package com.fennemex.goooApp.ui.activity.store

import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.ws.ServiceProviderResponse

internal class ServiceProviderErrorFlashbar(private val storeActivity: StoreActivity) : (ServiceProviderResponse) -> Unit {
    override fun invoke(res: ServiceProviderResponse) {
        storeActivity.flashbar(res.message)
    }
}
