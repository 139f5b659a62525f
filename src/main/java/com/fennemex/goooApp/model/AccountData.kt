/*
 * Keeps account and app settings in SharedPreferences through Kotpref delegates, so every property
 * read or write goes to stored values that last across launches.
 */
package com.fennemex.goooApp.model

import android.content.Context
import com.chibatching.kotpref.KotprefModel

/**
 *Shared preference model holds data for user or app settings.
 *
 */
class AccountData(context: Context) : KotprefModel(context) {

    /**
     * Nullable string prefs read as null until written; Kotpref keys each value by its property
     * name, so renaming a property loses its stored value.
     */
    var apiToken by nullableStringPref()
    /**
     * Int, float and boolean prefs read as zero or false until first set.
     */
    var userId by intPref( )
    var flgUserType by intPref()
    /**
     * Language reads as "ar-EG" until another value is stored.
     */
    var lang by stringPref("ar-EG")
    var countryId by nullableStringPref()
    var cityId by nullableStringPref()
    var areaName by nullableStringPref()
    var cityName by nullableStringPref()
    var deviceId by nullableStringPref()
    var areaId by nullableStringPref()
    var name by nullableStringPref()
    var email by nullableStringPref()
    var mobile by nullableStringPref()
    var profilePath by nullableStringPref()
     var profilePicPath by nullableStringPref()
    var profile by nullableStringPref()
    var walletBalance by floatPref( )
    var rating by floatPref()
    var gender by nullableStringPref()
    var profilePicId by intPref( )
    var birthDate by nullableStringPref()
    var driversRateCount by intPref()
    var ordersCount by intPref( )
    var couponsCount by intPref( )
    var reviewCount by intPref()
    var withSocial by booleanPref()
    var isRemember by booleanPref()
    var isFirstTime by booleanPref( )
    var notificationStatus by booleanPref()
    var notificationCount by intPref()


}
