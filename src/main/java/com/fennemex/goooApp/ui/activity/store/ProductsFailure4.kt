package com.fennemex.goooApp.ui.activity.store

import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.ws.GetServiceProviderProductsResponse

internal class ProductsFailure4(private val activity: StoreActivity) :
    (GetServiceProviderProductsResponse) -> Unit {
    override fun invoke(it: GetServiceProviderProductsResponse) {
        activity.flashbar(it.message)
    }
}
