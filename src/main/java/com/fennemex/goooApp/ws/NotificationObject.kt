/*
 * Holds one notification's fields as an immutable value, with data-class equality, copy and
 * toString.
 */
package com.fennemex.goooApp.ws

/**
 * Only isRead and Object must be non-null; every other property accepts null.
 */
data class NotificationObject(
    val date: String?,
    val entityId: String?,
    val entityTypeId: String?,
    val id: Int?,
    val imagePath: String?,
    val isRead: Boolean,
    val message: String?,
    val reciverId: Int?,
    val time: String?,
    val title: String?,
    val Object : OrderDetailsData,
    val link: String?,
    val phone: String?,
    val code: String?,
    val serviceProviderId: String?,
    val accountId: String?
)
