/*
 * One wallet transaction: coupon, customer, driver and order ids, amount, resulting walletBalance,
 * status and notes, notesAr, notesEn texts, all nullable.
 */
package com.fennemex.goooApp.ws

data class WalletTran(
    val couponId: Int?,
    val customerId: Int?,
    val driverId: Int?,
    val date: String?,
    val flgActive: Boolean?,
    val id: Int?,
    val nature: Int?,
    val notesAr: String?,
    val notesEn: String?,
    val orderId: Int?,
    val time: String?,
    val type: Int?,
    val value: Double?,
    val walletBalance: Double?,
    val notes: String?,
    val driverPaymentId: String?,
    val transStatus:String?
)
