/*
 * Holds a nullable id with nullable Ar and En names, and is Serializable.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class MessageTypeModel(
    val id: Int?,
    val nameAr: String?,
    val nameEn: String?
) : Serializable {
}
