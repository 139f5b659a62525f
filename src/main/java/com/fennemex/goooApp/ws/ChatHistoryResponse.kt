/*
 * Wraps a nullable ChatModel list with an integer status, a message and an untyped errors value.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class ChatHistoryResponse(
        val data: ArrayList<ChatModel>?,
        val errors: Any,
        val message: String,
        val status: Int
)
