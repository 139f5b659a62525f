/*
 * Serializable holder of app contact details: Arabic and English names and addresses, three emails
 * and phones, social links and a map position. Every field is nullable, so any value may be
 * absent.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class AboutApp(
    val addressAr: String?,
    val addressEn: String?,
    val email1: String?,
    val email2: String?,
    val email3: String?,
    val faceBookUrl: String?,
    val googlePlusUrl: String?,
    val id: Int?,
    val instgramUrl: String?,
    val latitude: Double?,
    val linkedInUrl: String?,
    val longitude: Double?,
    val mobileNumber: String?,
    val nameAr: String?,
    val nameEn: String?,
    val phone1: String?,
    val phone2: String?,
    val phone3: String?,
    val pinterestrUrl: String?,
    val twitterUrl: String?,
    val website: String?,
    val youTubeUrl: String?
) : Serializable
