/*
 * Bundles user name, password, device token, grant type, provider, user type and three social
 * tokens, all nullable.
 */
package com.fennemex.goooApp.ws

data class LoginRequest(
    val UserName: String?,
    val dev_token: String?,
    val grant_type: String?,
    val password: String?,
    val provider: String?,
    val FlgUserType: Int?,
    val FaceBookToken: String?,
    val TwitterToken: String?,
    val GoogleToken: String?
)
