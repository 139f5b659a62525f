/*
 * One FAQ entry with parallel Ar/En title and body text; every field is nullable.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class Faq(
    val bodyAr: String?,
    val bodyEn: String?,
    val flgActive: Boolean?,
    val id: Int?,
    val infoFor: Int?,
    val infoType: Int?,
    val titleAr: String?,
    val titleEn: String?
):Serializable
