/*
 * Carries nullable provider, city, area and account ids plus destination latitude and longitude
 * for a discounts lookup.
 */
package com.fennemex.goooApp.ws

data class GetUserDiscounts(
    val serviceProviderId: String?,
    val CityId: String?,
    val AreaId: String?,
    val accountId: String?,
    val ToLatitude: Double?,
    val ToLongitude: Double?,
)
