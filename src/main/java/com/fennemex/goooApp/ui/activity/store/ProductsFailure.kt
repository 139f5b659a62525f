/*
 * A function object for a failed products request that shows the response message on the store
 * activity.
 */
package com.fennemex.goooApp.ui.activity.store

import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.ws.GetServiceProviderProductsResponse

internal class ProductsFailure(private val activity: StoreActivity) :
    (GetServiceProviderProductsResponse) -> Unit {
    override fun invoke(res: GetServiceProviderProductsResponse) {
        activity.flashbar(res.message)
    }
}
