/*
 * Request body that names an order, a system flag and a receiving user's id.
 */
package com.fennemex.goooApp.ws

data class GetOrderChatRequest(val orderId : Int?,val FlgSystem : Boolean,val RecieverUserId:Int?)
