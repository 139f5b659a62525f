/*
 * Wraps a profile payload together with a status code, a message and an untyped errors field.
 */
package com.fennemex.goooApp.ws

data class GetMyProfileResponse(
    val data: ProfileData,
    val errors: Any,
    val message: String,
    val status: Int
)
