/*
 * Serializable image entry linked to an order by orderId, with every property nullable.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class OrderAllbum(
    val id: Int?,
    val orderId: Int?,
    val imagePath: String?,
    val Image: String?
) : Serializable
