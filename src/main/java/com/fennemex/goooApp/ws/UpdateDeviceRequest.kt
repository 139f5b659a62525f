/*
 * Pairs an Id with a DeviceId; either value may be null.
 */
package com.fennemex.goooApp.ws

data class UpdateDeviceRequest (

    val Id :Int?,
    val DeviceId:String?
)
