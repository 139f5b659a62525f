/*
 * Groups reference lists, text content such as the privacy policy and terms of use, and the latest
 * Android and Huawei version strings with their mandatory flags into one immutable value; most
 * lists are nullable, so callers must null-check them before use.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Java serialization of this object fails if any property's runtime type is not itself
 * Serializable.
 */
data class Data(

    val aboutApp: AboutApp,

    val buildingTypes: ArrayList<BuildingType>?,

    val countries: ArrayList<Country>?,

    val faq: ArrayList<Faq>?,

    val howWorkInGooo: ArrayList<HowWorkInGooo>?,

    val introMessages: ArrayList<IntroMessage>?,

    val privacyPolicy: String,

    val serviceProviderTypes: ArrayList<ServiceProviderType>?,

    val spFilterBy: ArrayList<SpFilterBy>?,

    val subCategories: ArrayList<SubCategory>?,

    val spOrderBy: ArrayList<SpOrderBy>?,

    val termsOfUse: String?,

    val messageTypes: ArrayList<MessageTypeModel>?,

    val disclaimer: String?,

    val vehicleType: ArrayList<MessageTypeModel>,

    val sendPackageDisclaimer: String?,

    val lastAndroidVersion: String?,

    val lastAndroidVersionMandatory: Boolean,

    val lastHuaweiVersionMandatory: Boolean,

    val lastHuaweiVersion: String

) : Serializable
