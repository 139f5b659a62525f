package com.fennemex.goooApp.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.fennemex.goooApp.deviceAt
import com.fennemex.goooApp.helper.GoooApplication
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.signIn
import com.fennemex.goooApp.useBackend
import com.fennemex.goooApp.ws.ProductDetails
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

/** The seeded customer signed in at the stand-in, with a device id and a place, so MainActivity asks nothing. */
fun signedIn() {
    useBackend()
    deviceAt()
    signIn()
    KoinJavaComponent.get<AccountData>(AccountData::class.java).apply { deviceId = "device"; cityId = "1"; areaId = "1" }
}

fun order(id: Int): JsonObject = BackendServer.state.getAsJsonArray("orders").map { it.asJsonObject }.first { it["id"].asInt == id }

/** Puts the seeded order 1 (delivered, driver 101, offer 1 taken) at another status; at 1 its offer is pending again. */
fun orderAt(status: Int): JsonObject = order(1).apply {
    addProperty("orderStatus", status)
    if (status == 1) {
        add("driverId", null)
        BackendServer.state.getAsJsonArray("offers")[0].asJsonObject.addProperty("statusId", 1)
    }
}

/** A product row in the Room cart, as ItemDetailsActivity1 stores it. */
fun putInCart(id: Int, name: String, price: Double, quantity: Int) {
    val row = Gson().fromJson(
        """{"id":$id,"name":"$name","price":$price,"priceAfterDiscount":$price,"quantity":$quantity,"totalPrice":${price * quantity},
           "serviceProviderId":1,"features":[],"productAllbum":[],"descriptionAr":"","descriptionEn":""}""", ProductDetails::class.java
    )
    cart().addProductToBag(row).subscribeOn(Schedulers.io()).blockingAwait()
}

fun cart() = GoooApplication.instance!!.database!!.getProductDao()

fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

fun cartRows() = cart().getAllProducts().subscribeOn(Schedulers.io()).blockingGet()!!
