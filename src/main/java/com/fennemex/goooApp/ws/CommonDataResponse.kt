/*
 * Reply holder with a nullable Data payload, an untyped errors value, a message and a status.
 */
package com.fennemex.goooApp.ws

data class CommonDataResponse(val data:Data?,val errors:Any,val message:String,val status:Int)
