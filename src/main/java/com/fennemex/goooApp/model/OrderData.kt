/*
 * Keeps order values in SharedPreferences through Kotpref, so each property reads from and writes
 * to storage, not memory. Lists and objects go through Gson as JSON text; plain strings and the
 * flag use native preference types.
 */
package com.fennemex.goooApp.model

import android.content.Context
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.fennemex.goooApp.ws.GetServiceProviderByIdResponse
import com.fennemex.goooApp.ws.OrderAllbum
import com.fennemex.goooApp.ws.OrderDetails

class OrderData(context: Context) : KotprefModel(context) {

    /**
     * Null means no value has been stored yet.
     */
    var orderListData: ArrayList<OrderDetails>? by gsonNullablePref()
    var imageOrder: ArrayList<String>? by gsonNullablePref()
    var imageOrderBase64: ArrayList<OrderAllbum>? by gsonNullablePref()
    var toAddressObject: AddressObject? by gsonNullablePref()
    var fromAddressObject: AddressObject? by gsonNullablePref()
    var deliveryTime: String? by nullableStringPref()
    var contactPhone: String? by nullableStringPref()
    var comments: String? by nullableStringPref()
    var couponNo: String? by nullableStringPref()
    // Payment Pref
    var cash by booleanPref(true)



    var minAmount by nullableStringPref()
    var sendPackageContent by nullableStringPref()
    /**
     * The generic argument supplies the Gson target type.
     */
    var serviceProvider by gsonNullablePref<GetServiceProviderByIdResponse>()


}
