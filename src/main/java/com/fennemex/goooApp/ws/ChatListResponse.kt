/*
 * Wraps a list of ChatListModel entries with status, message and errors.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class ChatListResponse(val data: ArrayList<ChatListModel>, val errors: Int, val message: String, val status: Int)
