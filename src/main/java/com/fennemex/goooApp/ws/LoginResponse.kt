/*
 * Wraps a LoginData with status, message and errors; every property is declared non-nullable.
 */
package com.fennemex.goooApp.ws

data class LoginResponse(
    val data: LoginData,
    val errors: String,
    val message: String,
    val status: Int
)
