/*
 * Holds one order rating as an immutable value: review texts, scores kept as strings, and a
 * recommendation flag.
 */
package com.fennemex.goooApp.ws

/**
 * Only isRecommended and both review ids are non-nullable.
 */
data class RateOrderRequest (
        val deliveryTime:String?,
        val driverId:String?,
        val attitude:String?,
        val driverReview:String?,
        val isRecommended:Boolean,
        val orderPackageRate:String?,
        val productQualityRate:String?,
        val serviceProviderId:Int?,
        val serviceProviderReview:String?,
        val valueForMoneyRate:String?,
        val orderId:String?,
        val serviceProviderReviewId:Int,
        val driverReviewId:Int
)
