/*
 * Holds a nullable order id and is Serializable for Java serialization.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class SaveOrderData(
    val orderId: Int?
):Serializable
