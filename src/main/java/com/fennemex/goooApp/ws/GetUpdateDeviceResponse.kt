/*
 * Holds a device-update reply: integer status, message, a plain string payload and untyped Errors.
 */
package com.fennemex.goooApp.ws

data class GetUpdateDeviceResponse(
    val status: Int,
    val message: String,
    val data: String,
    val Errors : Any,
)
