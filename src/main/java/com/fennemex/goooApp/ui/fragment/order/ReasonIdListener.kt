package com.fennemex.goooApp.ui.fragment.order

interface ReasonIdListener {
    /**
     * Gets the id of the chosen cancel reason.
     */
    fun onReasonSelected(reasonId: Int)
}
