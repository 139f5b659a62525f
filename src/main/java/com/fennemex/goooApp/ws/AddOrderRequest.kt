/*
 * Holds the values of one order request as read-only constructor properties, with no logic of its
 * own, so a caller fills everything in a single constructor call.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

/**
 * Every property is nullable except FlgPaymentMethod and IsContracted, which must always be
 * passed. The data class derives equals, hashCode, toString and copy from all properties; the two
 * ArrayList fields compare by their contents and stay mutable after construction.
 */
data class AddOrderRequest(val ToAddressId:Int?, val FromAddressId:Int?, val AreaId:Int?, val CashAmount:String?
                           , val CityId:Int?, val ContactNumber:String?,  val CountryId:Int?, val FromAddress:String?
                           , val FromLatitude:Double?, val FromLongitude:Double?,val Id:Int?, val Notes:String?
                           , val OrderAllbum:ArrayList<OrderAllbum>?, val OrderDetails:ArrayList<OrderDetails>?
                           , val RequestDetails:String?, val ServiceProviderId:Int?, val ServiceProviderName:String?
                           , val ToAddress:String?, val ToLatitude:Double?, val ToLongitude:Double?, val requiredDeliveryDate:String?, val userDiscounts: PromotionData?,val DeviceId: String?,
                           val officeId:String?,
                           val accountId:String?,
                           val districtId:String?,
                           val offerPrec:Double?,val hasDrivers :Boolean?,val FlgPaymentMethod:Int,val FlgCreditCardType:Int?,val Amount:Double?, val AmountAfterDiscount:Double?, val IsContracted:Boolean)
