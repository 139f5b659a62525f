/*
 * Groups the token, user id, mobile and user type as non-nullable properties.
 */
package com.fennemex.goooApp.ws

data class LoginData(
val   flgUserType: Int,
val   token: String,
val  user_id: Int,
    val mobile: String

)
