/*
 * Error handler for the product-by-id call: it shows the response's message in a flashbar on the
 * item screen.
 */
package com.fennemex.goooApp.ui

import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.ws.GetProductByIdResponse

internal class ProductByIdFailure(private val activity: ItemDetailsActivity1) : (GetProductByIdResponse) -> Unit {
    override fun invoke(res: GetProductByIdResponse) {
        activity.flashbar(res.message)
    }
}
