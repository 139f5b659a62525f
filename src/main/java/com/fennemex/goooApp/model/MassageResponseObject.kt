package com.fennemex.goooApp.model

import com.fennemex.goooApp.ws.ChatModel

/** The message that sendMessage saved, as the chat lists carry it. */
typealias MassageResponseObject = ChatModel

/** The invitation that saveAppInvitations saved. */
data class SaveShareAppModel(
    val id: Int?,
    val Mobile: String?,
    val couponCode: String?,
    val amount: String?,
    val validTill: String?
)
