/*
 * Serializable sender profile in which every field is nullable and may be absent.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class Sender(
    val id: Int?,
    val mobile: String?,
    val name: String?,
    val profilePath: String?
): Serializable
