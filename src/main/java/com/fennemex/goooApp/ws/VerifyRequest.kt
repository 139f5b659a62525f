/*
 * Mobile and Code must not be null; the other four fields are optional and may be null.
 */
package com.fennemex.goooApp.ws

data class VerifyRequest(
    val Mobile: String,
    val Code: String,
    val grant_type: String?,
    val password: String?,
    val provider: String?,
    val FlgUserType: Int?
)
