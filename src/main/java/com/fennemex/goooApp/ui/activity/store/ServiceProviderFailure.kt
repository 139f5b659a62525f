/*
 * Shows a failed service-provider response's message as a flashbar on the store activity given at
 * construction.
 */
package com.fennemex.goooApp.ui.activity.store

import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.ws.ServiceProviderResponse

internal class ServiceProviderFailure(private val activity: StoreActivity) : (ServiceProviderResponse) -> Unit {
    override fun invoke(res: ServiceProviderResponse) {
        activity.flashbar(res.message)
    }
}
