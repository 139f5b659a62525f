/*
 * Country record whose fields are all nullable.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Implementing Serializable lets instances be written with Java object serialization.
 */
data class Country(
    val countryFlag : Boolean?,
    val countryKey : String?,
    val currencyId : Int?,
    val flgActive : Boolean?,
    val id : String?,
    val nameAr : String?,
    val nameEn : String?,
    val shortNameAr : String?,
    val shortNameEn : String?
):Serializable
