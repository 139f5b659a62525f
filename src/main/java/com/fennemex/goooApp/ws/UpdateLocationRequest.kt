/*
 * Carries a city id and an area id, both as nullable strings.
 */
package com.fennemex.goooApp.ws

data class UpdateLocationRequest (

    val CityId :String?,
    val AreaId:String?
)
