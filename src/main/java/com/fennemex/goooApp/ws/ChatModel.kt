/*
 * Holds one chat message with the same fields as ChatListModel except isSender, and flgSystem is
 * nullable here.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Serializable, so Reciever and Sender must be serializable too.
 */
data class ChatModel (val flgActive: Boolean?, val flgClosed: Boolean?, val flgMessageType: Int?, val flgStatus: Int?, val flgSystem: Boolean?
                      , val id: Int?, val mediaSrc: String?, val mediaURL: String?, val message: String?, val messageDate: String?, val orderId: Int?
                      , val reciever: Reciever?, val recieverUserId: Int?, val sender: Sender?, val senderUserId: Int?): Serializable
