package com.fennemex.goooApp.model

/**
 * Data class for encapsulating order details
 * */
data class OrderDetailsModel(val Quantity: String?,
                             val Price: String?,
                             val NetPric: String?,
                             val ItemDescription: String?)
