/*
 * Groups discounts, points, bonus and wallet balance, with the balance kept as text, not a number.
 */
package com.fennemex.goooApp.model

data class GetUserHome(
    val discountList: List<Discount?>,
    val panar: List<Panar>,
    val points: Double,
    val sharedAppCustomerBonus: Double,
    val walletBalance: String,
    val spList:List<Sp>
)
