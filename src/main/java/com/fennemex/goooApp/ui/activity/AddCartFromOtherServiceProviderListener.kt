package com.fennemex.goooApp.ui.activity

interface AddCartFromOtherServiceProviderListener {
    /**
     * Called when the user agrees to empty a cart that holds another provider's products.
     */
    fun addCartFromOtherServiceProviderListener()
}
