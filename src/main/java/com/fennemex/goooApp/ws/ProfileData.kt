/*
 * Holds one user profile as an immutable data class with generated equality, copy and toString.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Serializable allows Java serialization of instances; walletBalance is the only non-nullable
 * field.
 */
data class ProfileData(
    val id: Int?,
    val countryId: Int?,
    val name: String?,
    val email: String?,
    val walletBalance: Double,
    val mobile: String?,
    val profilePicPath: String?,
    val profilePic: String?,
    val birthDate:String?,
    val gender:Int?,
    val rating:Float?,
    val flgEnableNotification:Boolean?,
    val flgSysActivation:Boolean?,
    val reviewsCount:Int?,
    val deviceId:String?,
    val cityId:String?,
    val areaId:String?,
    val ordersCount:Int?,
    val areaName:String?,
    val cityName:String?
):Serializable
