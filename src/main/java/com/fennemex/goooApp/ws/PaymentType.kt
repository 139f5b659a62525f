/*
 * Describes a payment option with two names, image fields and an active flag, and is
 * Java-serializable.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class PaymentType(
    val flgActive: Boolean,
    val id: Int,
    val image: Any,
    val imageIconId: Int,
    val imagePath: String,
    val nameAr: String,
    val nameEn: String
) : Serializable
