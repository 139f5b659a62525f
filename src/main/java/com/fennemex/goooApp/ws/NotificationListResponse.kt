/*
 * Wraps a nullable list of NotificationObject with status, message and errors typed as Any.
 */
package com.fennemex.goooApp.ws

data class NotificationListResponse(
    val data: ArrayList<NotificationObject>?,
    val errors: Any,
    val message: String,
    val status: Int
) {
}
