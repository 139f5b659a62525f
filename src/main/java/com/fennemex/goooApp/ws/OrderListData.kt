/*
 * Carries one order's listing values as an immutable data class that Java serialization can write.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Every field is nullable except the four Boolean flags, which are required.
 */
data class OrderListData(
    val date: String?,
    val id: Int?,
    val orderDetails: String?,
    val orderStatus: Int?,
    val profilePicPath: String?,
    val rate: Double?,
    val serial: String?,
    val spName: String?,
    val status: String?,
    val time: String?,
    val total: Double?,
    val serviceProviderId: Int?,
    val hasCard: Boolean,
    val sP_IsClosed: Boolean,
    val sP_IsContracted: Boolean,
    val sP_NotAvailable: Boolean


):Serializable
