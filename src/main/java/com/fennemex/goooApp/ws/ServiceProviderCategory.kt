/*
 * Category entry whose selected flag stays mutable after construction.
 */
package com.fennemex.goooApp.ws

data class ServiceProviderCategory (

        val id : Int,
        val name : String,
        var selected: Boolean

)
