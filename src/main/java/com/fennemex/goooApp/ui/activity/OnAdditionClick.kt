package com.fennemex.goooApp.ui.activity

interface OnAdditionClick {
    /**
     * Gets the price of an addition the user just chose.
     */
    fun addAddition(priceAddition: Double)

    /**
     * Gets the price of an addition the user just dropped.
     */
    fun removeAddition(priceAddition: Double)
}
