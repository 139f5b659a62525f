/*
 * Carries social sign-in data: identity, device token, location and one token field per provider.
 */
package com.fennemex.goooApp.ws

/**
 * Every field is nullable, so any of them may be left null.
 */
data class SocialMediaLoginRequest
(
    val CountryId: Int?,
    val NameAr:String?,
    val Email: String?,
    val Mobile: String?,
    val grant_type: String?,
    val dev_token: String?,
    val provider: String?,
    val FaceBookToken: String?,
    val TwitterToken:String?,
    val GoogleToken: String?,
    val Latitude: String?,
    val Longitude: String?,
    val Address:String?,
    val ProfilePic: String?,
    val Name:String?
)
