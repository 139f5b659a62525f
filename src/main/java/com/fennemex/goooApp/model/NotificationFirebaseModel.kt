/*
 * Notification payload with string ids; order, message, media URL and delivery time may be absent.
 */
package com.fennemex.goooApp.model

data class NotificationFirebaseModel(
    val id:String,
    val entityTypeId:String,
    val orderId:String?,
    val message:String?,
    val flgSystem:Boolean,
    val MediaUrl:String?,
    val ExpectedDeliveryTime:String?
)
