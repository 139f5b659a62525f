/*
 * Covers what follows delivery: OrderSuccessfullyActivity for one order id, rating through
 * RateOrderActivity and FinishRateActivity back to MainActivity, and the order list that opens
 * each order by its status. Tests change seeded order 1, or add copies of it, in BackendServer's
 * state before any screen is built, because the screens read the order when they load. Submitted
 * ratings are read back from the "reviews" and "driverReviews" arrays.
 */
package com.fennemex.goooApp.order

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import backend.BackendServer
import com.fennemex.goooApp.R
import com.fennemex.goooApp.follow
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.order.FinishRateActivity
import com.fennemex.goooApp.ui.activity.order.OrderSuccessfullyActivity
import com.fennemex.goooApp.ui.activity.order.OrderTrackingActivity
import com.fennemex.goooApp.ui.activity.order.RateOrderActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateAndListTest {

    /**
     * The order id is passed as a String extra, the same form the list and the push routes put in
     * "orderId".
     */
    private fun finished(orderId: String) =
        Robolectric.buildActivity(OrderSuccessfullyActivity::class.java, Intent().putExtra("orderId", orderId)).setup().get()

    /**
     * The JSON text of orderId is compared with a quoted "1", so only a review storing orderId as
     * the string "1" matches, not the number 1. single() fails on zero matches and on more than
     * one.
     */
    private fun reviewOf(kind: String) =
        BackendServer.state.getAsJsonArray(kind).map { it.asJsonObject }.single { it["orderId"].toString() == "\"1\"" }

    @Test
    fun ratesADeliveredOrder() {
        signedIn()
        val done = finished("1")
        // The rate action only becomes visible once the loaded order allows rating, so the click
        // waits for it.
        idleUntil { done.findViewById<View>(R.id.action).visibility == View.VISIBLE }
        done.findViewById<View>(R.id.action).performClick()
        val rate = follow(done, RateOrderActivity::class.java).get()
        // The package rating goes to the store review and the attitude rating to the driver
        // review, as the two lookups below check.
        rate.findViewById<RatingBar>(R.id.package_rate).rating = 2f
        rate.findViewById<RatingBar>(R.id.attitude_rate).rating = 5f
        rate.findViewById<EditText>(R.id.store_review).setText("Cold pizza")
        rate.findViewById<CheckBox>(R.id.recommend).isChecked = false
        rate.findViewById<TextView>(R.id.send).performClick()
        idleUntil { shadowOf(rate).peekNextStartedActivity() != null }

        val review = reviewOf("reviews")
        assertEquals(2.0, review["orderPackageRate"].asDouble, 0.0)
        assertEquals("Cold pizza", review["review"].asString)
        assertEquals(false, review["isRecommended"].asBoolean)
        val driver = reviewOf("driverReviews")
        assertEquals(5.0, driver["attitude"].asDouble, 0.0)
        val finish = follow(rate, FinishRateActivity::class.java).get()
        finish.onCloseClick(finish.window.decorView)
        follow(finish, MainActivity::class.java)
    }

    @Test
    fun aCancelledOrderOffersNoRating() {
        signedIn()
        // At status 6 the loaded details must show the cancelled label, and the rate action stays
        // GONE.
        orderAt(6)
        val done = finished("1")
        assertTrue(idleUntil { done.findViewById<TextView>(R.id.details).text.contains("ملغي") })
        assertEquals(View.GONE, done.findViewById<View>(R.id.action).visibility)
    }

    @Test
    fun theOrderListOpensEachOrderByItsStatus() {
        signedIn()
        val orders = BackendServer.state.getAsJsonArray("orders")
        // Adds deep copies of order 1 as id 2 at status 1 and id 3 at status 3. The list then
        // holds three orders at statuses 1, 3 and the seeded delivered status.
        for ((id, status) in listOf(2 to 1, 3 to 3)) orders.add(order(1).deepCopy().apply {
            addProperty("id", id)
            addProperty("orderStatus", status)
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.orders).performClick()
        // The order list exists only after the orders tab is shown, so the lookup is nullable
        // until the adapter reports 3 rows.
        idleUntil { main.findViewById<ListView?>(R.id.order_list)?.adapter?.count == 3 }
        val list = main.findViewById<ListView>(R.id.order_list)
        val opened = (0..2).map {
            list.performItemClick(null, it, 0)
            // nextStartedActivity removes the intent it returns, so each loop step sees only the
            // screen its own click started.
            shadowOf(main).nextStartedActivity.let { i -> i.component!!.className to i.getStringExtra("orderId") }
        }
        // Rows come newest first: order 3 at status 3 opens tracking, order 2 at status 1 opens
        // waiting for offers, and delivered order 1 opens the success screen.
        assertEquals(listOf(OrderTrackingActivity::class.java.name to "3", WaitingOfferActivity::class.java.name to "2",
            OrderSuccessfullyActivity::class.java.name to "1"), opened)
    }
}
