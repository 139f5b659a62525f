/*
 * Holds one chat message with its sender, receiver, order, media and flag fields, all nullable
 * except flgSystem.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Serializable, so Java serialization of an instance also needs Reciever and Sender to be
 * serializable.
 */
data class ChatListModel(val flgActive: Boolean?
                         , val flgClosed: Boolean?, val flgMessageType: Int?, val flgStatus: Int?, val flgSystem: Boolean
                         , val id: Int?, val isSender: Boolean?, val mediaSrc: String?
                         , val mediaURL: String?, val message: String?, val messageDate: String?, val orderId: Int?, val reciever: Reciever?
                         , val recieverUserId: Int?, val sender: Sender?, val senderUserId: Int?): Serializable
