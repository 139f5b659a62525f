/*
 * Serializable album image linked to its provider through serviceProviderId.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class ServiceProviderAllbum (

    val id : Int,
    val image : Any,
    val imagePath : String,
    val serviceProviderId : Int
):Serializable
