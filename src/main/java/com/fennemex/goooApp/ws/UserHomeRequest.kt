/*
 * Carries a type id plus latitude and longitude, with the coordinates kept as strings.
 */
package com.fennemex.goooApp.ws

data class UserHomeRequest (

    val TypeId:Int?,
    val Lat:String?,
    val Long:String?

)
