/*
 * Runs the checkout flows end to end under Robolectric and then reads the created order back out
 * of BackendServer's state. In the cart flow, a signed-in customer with a prepared Room cart opens
 * AddOrderActivity from MainActivity, gets a picked address by EventBus and sends. In the package
 * flow, MainActivity's own orderData is filled from two posted addresses, photos and a date
 * picker. Every test starts with signedIn(), and the seeded data already holds order 1, so the
 * first new order is read as id 2. Order matters: the address is posted only after checkout has
 * loaded, and the order is read only after the next screen has been started.
 */
package com.fennemex.goooApp.order

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.fennemex.goooApp.R
import com.fennemex.goooApp.follow
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.model.AddressObject
import com.fennemex.goooApp.pickPhoto
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.order.AddOrderActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity
import com.fennemex.goooApp.visibleTexts
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {

    /** The cart button opens checkout with the cart's lines; MapsActivity hands the chosen address back by EventBus. */
    private fun checkout(address: Boolean = true): AddOrderActivity {
        // MainActivity must be fully set up before its cart button is clicked; follow() then
        // builds the activity that click started.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.cart).performClick()
        val add = follow(main, AddOrderActivity::class.java).get()
        // Both the cart rows and a non-empty coupon text must be present, so the cart and the
        // coupon load have both finished before any address is posted or send is pressed.
        idleUntil { add.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount > 0 && add.findViewById<TextView>(R.id.coupon).text.isNotEmpty() }
        // The trailing "order" tag routes the address to checkout, while the package test uses
        // "from" and "to". With address = false no address is posted, which the missing-address
        // test relies on.
        if (address) EventBus.getDefault().post(AddressObject(null, 30.0575, 31.342, "Makram Ebeid St", null, "order"))
        return add
    }

    @Test
    fun placesTheCartAsAnOrderAndWaitsForOffers() {
        signedIn()
        // putInCart stores quantity 2 at price 80.0, so the row's totalPrice is 80.0 * 2 = 160.0,
        // and the placed order's detail line must carry quantity "2".
        putInCart(1, "Margherita", 80.0, 2)
        val add = checkout()
        assertTrue(visibleTexts(add.window.decorView).containsAll(listOf("Margherita", "Makram Ebeid St")))
        add.findViewById<EditText>(R.id.comments).setText("Ring twice")
        add.findViewById<TextView>(R.id.send).performClick()
        // Sending is asynchronous; a started WaitingOfferActivity is the sign that the backend has
        // stored the order and the assertions below can read it.
        idleUntil { shadowOf(add).peekNextStartedActivity() != null }

        val placed = order(2)
        assertEquals(1, placed["serviceProviderId"].asInt)
        assertEquals("2", placed.getAsJsonArray("orderDetails")[0].asJsonObject["quantity"].asString)
        assertEquals(30.0575, placed["toLatitude"].asDouble, 0.0)
        assertEquals("Ring twice", placed["notes"].asString)
        // No coupon is entered in this test, so promotion id 1 must come from what the checkout
        // screen loaded while waiting for the coupon text.
        assertEquals(1, placed["prommossionId"].asInt)
        val waiting = follow(add, WaitingOfferActivity::class.java)
        assertEquals("2", waiting.intent.getStringExtra("orderId"))
        // The cart is cleared after placing and through the io scheduler, so the empty state is
        // polled rather than read once.
        assertTrue(idleUntil { cartRows().isEmpty() })
    }

    @Test
    fun anOrderBelowTheStoreMinimumOrWithoutAddressIsNotPlaced() {
        signedIn()
        putInCart(3, "Cola", 15.0, 1)
        val add = checkout(address = false)
        add.findViewById<TextView>(R.id.send).performClick()
        // This is checked without idling, so the missing address is caught on the click itself,
        // before any request is made.
        assertTrue(visibleTexts(add.window.decorView).contains(add.getString(R.string.enter_valid_address)))

        EventBus.getDefault().post(AddressObject(null, 30.0575, 31.342, "Makram Ebeid St", null, "order"))
        add.findViewById<TextView>(R.id.send).performClick()
        // Only after an address exists does send go on; this check needs idling, so the minimum
        // for a single 15.0 line is enforced after the click returns, not during it.
        assertTrue(idleUntil { visibleTexts(add.window.decorView).contains("قيمة الطلب أقل من الحد الأدنى للمتجر") })
        // Orders still holds only the seeded order 1, and the cart keeps its one row, because a
        // refused order must leave both untouched.
        assertEquals(1, BackendServer.state.getAsJsonArray("orders").size())
        assertEquals(1, cartRows().size)
    }

    @Test
    fun sendsAPackageBetweenTwoPickedAddresses() {
        signedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.packing).performClick()
        // The package form is shown inside MainActivity; its content field exists only once the
        // form has been opened, hence the nullable lookup.
        idleUntil { main.findViewById<TextView?>(R.id.content) != null }
        EventBus.getDefault().post(AddressObject(null, 30.06, 31.33, "Abbas El Akkad St", null, "from"))
        EventBus.getDefault().post(AddressObject(null, 30.0575, 31.342, "Makram Ebeid St", null, "to"))
        main.findViewById<EditText>(R.id.content).setText("House keys")
        // Each images click followed by a camera pick adds one photo, so two rounds give the
        // orderAllbum size of 2 asserted below.
        main.findViewById<TextView>(R.id.images).performClick()
        pickPhoto(main, camera = true)
        main.findViewById<TextView>(R.id.images).performClick()
        pickPhoto(main, camera = true)
        main.findViewById<TextView>(R.id.time).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so month 0 appears as 01 in the formatted
        // deliveryTime.
        picker.updateDate(2030, 0, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The picked date reaches orderData only after the positive button's listener has run, so
        // the test waits for it.
        idleUntil { main.orderData.deliveryTime != null }
        assertEquals("2030-01-15", main.orderData.deliveryTime)
        assertEquals("Abbas El Akkad St", main.orderData.fromAddressObject!!.LocationAddress)
        main.findViewById<TextView>(R.id.send).performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }

        val placed = order(2)
        assertEquals("House keys", placed["requestDetails"].asString)
        assertEquals(30.06, placed["fromLatitude"].asDouble, 0.0)
        // The "to" address supplies toLongitude and the "from" address supplies fromLatitude,
        // which shows the two tags fill separate ends of the order.
        assertEquals(31.342, placed["toLongitude"].asDouble, 0.0)
        assertEquals("2030-01-15", placed["requiredDeliveryDate"].asString)
        assertEquals(2, placed.getAsJsonArray("orderAllbum").size())
        assertEquals("2", follow(main, WaitingOfferActivity::class.java).intent.getStringExtra("orderId"))
    }
}
