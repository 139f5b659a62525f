/*
 * Customer record, serializable like Country, whose fields, including rating and reviewsCount, are
 * all nullable.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class Customer(
    val id: Int?,
    val mobile: String?,
    val name: String?,
    val profilePicPath: String?,
    val rating: Double?,
    val gender: Int?,
    val reviewsCount: Int?
):Serializable
