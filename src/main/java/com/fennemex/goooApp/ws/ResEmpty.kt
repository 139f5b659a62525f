/*
 * Response holding an optional string payload, nullable integer errors, message and status code.
 */
package com.fennemex.goooApp.ws

data class ResEmpty(
    val data: String?,
    val errors: Int?,
    val message: String,
    val status: Int
)
