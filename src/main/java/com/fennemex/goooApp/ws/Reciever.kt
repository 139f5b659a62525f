/*
 * Holds a nullable id, mobile, name and profile path in one Serializable value.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class Reciever(
        val id: Int?,
        val mobile: String?,
        val name: String?,
        val profilePath: String?
) : Serializable
