/*
 * Holds paired Ar and En titles and bodies; all fields are nullable, and the class is
 * Serializable.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class IntroMessage(
    val bodyAr: String?,
    val bodyEn: String?,
    val flgActive: Boolean?,
    val id: Int?,
    val introFor: Int?,
    val orderId: Int?,
    val titleAr: String?,
    val titleEn: String?
): Serializable {
}
