package com.fennemex.goooApp.model

/**
 * Data Class for encapsulating Order Address properties
 * */
data class OrderAddress(
    val id: Int,
    val lat: Double,
    val lng: Double,
    val address: String,
    val type: String
)
