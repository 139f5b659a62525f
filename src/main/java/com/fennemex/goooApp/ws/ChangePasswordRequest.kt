/*
 * Carries a user name with the old and new passwords, every field nullable.
 */
package com.fennemex.goooApp.ws

data class ChangePasswordRequest(
    val UserName: String?,
    val OldPassword: String?,
    val NewPassword: String?
)
