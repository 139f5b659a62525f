/*
 * Persists the app's shared reference data in SharedPreferences through Kotpref, so each read or
 * write of a property goes to storage rather than staying in memory. Lists and objects are stored
 * as Gson JSON text and read back as null until they are first assigned. The text entries are
 * nullable strings.
 */
package com.fennemex.goooApp.model

import android.content.Context
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.fennemex.goooApp.ws.AboutApp
import com.fennemex.goooApp.ws.BuildingType
import com.fennemex.goooApp.ws.Country
import com.fennemex.goooApp.ws.Faq
import com.fennemex.goooApp.ws.HowWorkInGooo
import com.fennemex.goooApp.ws.IntroMessage
import com.fennemex.goooApp.ws.MessageTypeModel
import com.fennemex.goooApp.ws.ServiceProviderType
import com.fennemex.goooApp.ws.SpFilterBy
import com.fennemex.goooApp.ws.SpOrderBy
import com.fennemex.goooApp.ws.SubCategory

/**
 * This class it's for storage common things, like service type, vehicles, texts, etc
 */
class CommonData(context: Context) : KotprefModel(context) {
    /**
     * Each Gson entry is rebuilt from its JSON on every read. Changing a returned list in place
     * does not store the change; reassign the property to save it.
     */
    var countries by gsonNullablePref<ArrayList<Country>>()
    var cuisineByList by gsonNullablePref<ArrayList<SubCategory>>()
    var serviceProviderTypes by gsonNullablePref<ArrayList<ServiceProviderType>>()
    var spFilterBy by gsonNullablePref<ArrayList<SpFilterBy>>()
    var spOrderBy by gsonNullablePref<ArrayList<SpOrderBy>>()
    var vehicleType by gsonNullablePref<ArrayList<MessageTypeModel>>()
    var messageTypes by gsonNullablePref<ArrayList<MessageTypeModel>>()
    var buildingTypes by gsonNullablePref<ArrayList<BuildingType>>()
    var termsOfUse by nullableStringPref()
    var privacyPolicy by nullableStringPref()
    var disclaimer by nullableStringPref()
    var sendPackageDisclaimer by nullableStringPref()
    var introMessages by gsonNullablePref<ArrayList<IntroMessage>>()
    var howWorkInGooo by gsonNullablePref<ArrayList<HowWorkInGooo>>()
    var aboutApp by gsonNullablePref<AboutApp>()
    var faq by gsonNullablePref<ArrayList<Faq>>()
    var lastAndroidVersion by nullableStringPref()
    /**
     * Reads false until it is first stored.
     */
    var lastAndroidVersionMandatory by booleanPref()
}
