/*
 * Holds one driver document record, where most fields are nullable and only flag and flgRenewal
 * can be changed after construction.
 */
package com.fennemex.goooApp.model

data class DriverDocument(
    val docTypeId: Int?,
    val driverId: Int?,
    val endDate: String?,
    val expired: Boolean,
    val id: Int?,
    val image: String?,
    val imagePath: String?,
    val notes: String?,
    val startDate: String?,
    var flag: Boolean,
    var flgRenewal: Boolean
)
