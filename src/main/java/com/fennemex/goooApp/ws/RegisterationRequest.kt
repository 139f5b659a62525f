/*
 * Collects registration data as one immutable value: password, three third-party tokens, device
 * fields, city and area ids, and a language flag.
 */
package com.fennemex.goooApp.ws

/**
 * Mobile, Email, Name and FlgLanguage are non-nullable, so callers must supply them.
 */
data class RegisterationRequest(val Mobile: String,
                                val Email: String,
                                val Name: String,
                                val Password: String?,
                                val dev_token: String?,
                                val ProfilePic: String?,
                                val FaceBookToken: String?,
                                val TwitterToken: String?,
                                val GoogleToken: String?,
                                val DeviceId: String?,
                                val cityId: String?,
                                val areaId: String?,
                                val FlgLanguage: String)
