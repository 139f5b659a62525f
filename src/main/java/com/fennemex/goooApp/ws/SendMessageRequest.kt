/*
 * Payload for sending a message, in which receiver, media, text and order may be null.
 */
package com.fennemex.goooApp.ws

data class SendMessageRequest(
    val RecieverUserId: Int?,
    val FlgMessageType: Int,
    val FlgSystem: Boolean,
    val Id: Int,
    val MediaSrc: String?,
    val Message: String?,
    val OrderId: Int?,
) {


}
