/*
 * Describes a driver's position, contact details, profile picture, rating and review and order
 * counts.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Serializable, so Java serialization can write whole instances.
 */
data class Driver (
    val currentLatitude:Double?,
    val currentLongitude:Double?,
    val id:Int?,
    val mobile:String?,
    val name:String?,
    val profilePicPath:String?,
    val rating:Double?,
    val address:String?,
    val reviewsCount:Int?,
    val ordersCount:Int?

) : Serializable
