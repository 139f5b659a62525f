/*
 * Holds one order's fields for the driver side, from the pickup and drop-off coordinates and
 * addresses to its amounts and timing, with every property nullable so an instance can be built
 * when any value is absent.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Equality, hashCode and the componentN order come from every constructor property, so adding or
 * reordering one changes them; Serializable works because every property is a nullable Int, Double
 * or String.
 */
data class OrderDriverModel(

    val customerId: Int?,
    val distance: Double?,
    val duration: Double?,
    val id: Int?,
    val logoPicPath: String?,
    val netAmount: Double?,
    val orderSerial:String?,
    val orderStatus: Int?,
    val profilePicPath: String?,
    val requestDetails: String?,
    val orderTime: String?,
    val requiredDeliveryDate: String?,
    val requiredDeliveryTime: String?,
    val serviceProviderId: Int?,
    val spName: String?,
    val toLatitude: Double?,
    val toLongitude: Double?,
    val date:String?,
    val serial:String?,
    val orderDetails:String?,
    val status:String?,
    val time:String?,
    val rate: Double?,
    val total: Double?,
    val fromAddress:String?,
    val fromLatitude:Double?,
    val fromLongitude:Double?,
    val toAddress:String?

) : Serializable {

}
