/*
 * Holds one chat message; its order id, text and media URL may be null.
 */
package com.fennemex.goooApp.model

data class ChatFirebaseModel (
    val id:String,
    val entityTypeId:String,
    val orderId:String?,
    val message:String?,
    val flgSystem:Boolean,
    val MediaUrl: String?
)
