/*
 * Holds one informational entry with Ar and En title and body variants, an id, an active flag and
 * integer infoFor and infoType codes; every field is nullable, and Serializable lets it pass
 * through Java serialization.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class HowWorkInGooo(
    val bodyAr: String?,
    val bodyEn: String?,
    val flgActive: Boolean?,
    val id: Int?,
    val infoFor: Int?,
    val infoType: Int?,
    val titleAr: String?,
    val titleEn: String?
) : Serializable
