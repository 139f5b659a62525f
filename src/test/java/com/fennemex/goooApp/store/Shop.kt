package com.fennemex.goooApp.store

import android.content.Intent
import backend.BackendServer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.deviceAt
import com.fennemex.goooApp.helper.GoooApplication
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.signIn
import com.fennemex.goooApp.ui.ItemDetailsActivity1
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.useBackend
import com.fennemex.goooApp.ws.ProductDetails
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.Serializable
import java.time.Duration

/** The seeded customer, signed in, reading English. */
fun customer() {
    useBackend()
    deviceAt()
    signIn()
    KoinJavaComponent.get<AccountData>(AccountData::class.java).lang = "en-US"
}

/** A shop opened as HomeAdapter opens it (the list row's isContracted is a String), once its answer is shown. */
fun openShop(id: Int, contracted: String = "true", type: String? = null): ActivityController<StoreActivity> {
    val controller = Robolectric.buildActivity(StoreActivity::class.java, shopIntent(id, contracted, type)).setup()
    val store = controller.get()
    check(idleUntil { store.findViewById<TextView>(R.id.name).text.isNotEmpty() && store.listOfCategories.isNotEmpty() })
    return controller
}

fun shopIntent(id: Int, contracted: String = "true", type: String? = null): Intent =
    Intent(RuntimeEnvironment.getApplication(), StoreActivity::class.java).putExtra("id", id)
        .putExtra("lat", "30.0444").putExtra("lng", "31.2357").putExtra("distance", "3.1")
        .putExtra("isContracted", contracted).putExtra("deliveryDuration", "30.0")
        .putExtra("deliveryAmount", "15.0").putExtra("isClose", false).putExtra("type", type)

/** A product opened as the menu's StoreItemMenuAdapter opens it, once its answer is shown. */
fun openItem(productId: Int): ItemDetailsActivity1 {
    val intent = Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity1::class.java)
        .putExtra("productId", productId as Serializable)
    val item = Robolectric.buildActivity(ItemDetailsActivity1::class.java, intent).setup().get()
    check(idleUntil { item.findViewById<TextView>(R.id.total).text.isNotEmpty() })
    idleUntil(300) { false } // the cart read that follows
    return item
}

fun click(activity: android.app.Activity, id: Int) = activity.findViewById<View>(id).performClick()

/** The stored cart rows. */
fun cart(): List<ProductDetails> =
    GoooApplication.instance!!.database!!.getProductDao().getAllProducts().subscribeOn(Schedulers.io()).blockingGet()!!

/** The view of a list's row, laid out as on screen. */
fun row(list: RecyclerView, position: Int): View {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Lets the time pass that the app's safe click listeners wait between taps. */
fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

fun lastToast(): String = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString()

private fun me() = BackendServer.state.getAsJsonArray("accounts").map { it.asJsonObject }.first { it["mobile"].asString == "01012345678" }

/** The shops the customer keeps as favourites, at the stand-in. */
fun favourites() = me().getAsJsonArray("favourites").map { it.asJsonObject["entityId"].asInt }

fun addFavourite(shopId: Int) = me().getAsJsonArray("favourites")
    .add(com.google.gson.JsonObject().apply { addProperty("entityTypeId", 1); addProperty("entityId", shopId) })
