/*
 * Pairs two required Double share bonus amounts, one for the customer and one for the driver.
 */
package com.fennemex.goooApp.model

data class Bonus(

    val shareCustomerBounus:Double,
    val shareDriverBounus:Double
)
