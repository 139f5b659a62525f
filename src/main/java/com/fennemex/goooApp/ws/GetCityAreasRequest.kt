/*
 * Wraps a single nullable string Id as the entire request payload.
 */
package com.fennemex.goooApp.ws

data class GetCityAreasRequest(
    val Id: String?
)
