/*
 * Reply shaped like CommonDataResponse, except that data is a nullable list of WalletTran.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class CustomerCouponResponse(val data:ArrayList<WalletTran>?,val errors: Any,val message:String,val status:Int)
