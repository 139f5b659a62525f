/*
 * Tests the offer-waiting, tracking and cancellation screens. Each screen is opened directly with
 * an orderId extra and comeFrom set to "notification". Every test calls signedIn and orderAt,
 * opens a screen, and compares the UI with order(1) read from the backend. reasons() presses the
 * screen's action button once it is visible and waits for five cancel reasons. The tests then pick
 * a row, press send and confirm in whichever dialog appears.
 */
package com.fennemex.goooApp.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.follow
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.order.CancelOrderReasonsActivity
import com.fennemex.goooApp.ui.activity.order.OrderTrackingActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity
import com.fennemex.goooApp.ui.dialog.CancelConfirmationDialog
import com.fennemex.goooApp.ui.dialog.CancelReasonDialog
import com.fennemex.goooApp.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OfferAndCancelTest {

    /** Opens an order screen as SplashActivity and the notifications open it. */
    private fun <T : Activity> open(screen: Class<T>, orderId: String?): T =
        Robolectric.buildActivity(screen, Intent().putExtra("orderId", orderId).putExtra("comeFrom", "notification")).setup().get()

    /** The reasons screen the order screen's cancel button opens, once its reasons are in. */
    private fun reasons(from: Activity): CancelOrderReasonsActivity {
        // The action button is polled until it is visible, because clicking it earlier would start
        // nothing.
        idleUntil { from.findViewById<View>(R.id.action).visibility == View.VISIBLE }
        from.findViewById<View>(R.id.action).performClick()
        val cancel = follow(from, CancelOrderReasonsActivity::class.java).get()
        // Five reasons are expected. Row 4, the last one, is the row that asks for the user's own
        // text in cancelsWithTheUsersOwnReason.
        idleUntil { cancel.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount == 5 }
        return cancel
    }

    @Test
    fun showsTheOffersAndChoosingOneStartsTracking() {
        signedIn()
        orderAt(1)
        val waiting = open(WaitingOfferActivity::class.java, "1")
        val offers = waiting.findViewById<ListView>(R.id.offers)
        idleUntil { offers.adapter?.count == 1 }
        assertTrue(offers.adapter.getItem(0).toString().startsWith("Mahmoud Hassan  15.0"))
        // Choosing offer 0 must accept it: the order moves to status 2 with driverId 101, and a
        // new screen is started.
        offers.performItemClick(null, 0, 0)
        idleUntil { shadowOf(waiting).peekNextStartedActivity() != null }
        assertEquals(2, order(1)["orderStatus"].asInt)
        assertEquals(101, order(1)["driverId"].asInt)
        val tracking = follow(waiting, OrderTrackingActivity::class.java).get()
        // The tracking screen's text must show the acceptance message and the driver's name
        // together.
        assertTrue(idleUntil { visibleTexts(tracking.window.decorView).any { it.contains("تم قبول العرض") && it.contains("Mahmoud Hassan") } })
    }

    @Test
    fun cancelsWithAListedReason() {
        signedIn()
        orderAt(2)
        val cancel = reasons(open(OrderTrackingActivity::class.java, "1"))
        assertEquals(View.VISIBLE, cancel.findViewById<View>(R.id.send).visibility)
        // Row 1 is a listed reason. The backend stores it as cancelationReasonId 2, one above the
        // row index, with that reason's text as the notes.
        cancel.findViewById<RecyclerView>(R.id.rv).row(1).performClick()
        cancel.findViewById<View>(R.id.send).performClick()
        // A listed reason leads to CancelConfirmationDialog, and the cast fails the test if any
        // other dialog appears.
        val dialog = ShadowDialog.getLatestDialog() as CancelConfirmationDialog
        dialog.findViewById<View>(R.id.confirm).performClick()
        idleUntil { order(1)["orderStatus"].asInt == 6 }
        assertEquals(2, order(1)["cancelationReasonId"].asInt)
        assertEquals("التوصيل يستغرق وقتاً طويلاً", order(1)["cancelationNotes"].asString)
        // Once the order is cancelled, the reasons screen goes on to MainActivity.
        follow(cancel, MainActivity::class.java)
    }

    @Test
    fun cancelsWithTheUsersOwnReason() {
        signedIn()
        orderAt(1)
        val cancel = reasons(open(WaitingOfferActivity::class.java, "1"))
        cancel.findViewById<RecyclerView>(R.id.rv).row(4).performClick()
        cancel.findViewById<View>(R.id.send).performClick()
        // The own-reason row opens CancelReasonDialog for free text instead. The stored reason id
        // is JSON null, and only the notes are kept.
        val dialog = ShadowDialog.getLatestDialog() as CancelReasonDialog
        dialog.findViewById<EditText>(R.id.notes).setText("Found it at home")
        dialog.findViewById<View>(R.id.confirm).performClick()
        idleUntil { order(1)["orderStatus"].asInt == 6 }
        assertTrue(order(1)["cancelationReasonId"].isJsonNull)
        assertEquals("Found it at home", order(1)["cancelationNotes"].asString)
        follow(cancel, MainActivity::class.java)
    }

    @Test
    fun anOrderPickedUpCanNoLongerBeCancelled() {
        signedIn()
        orderAt(3)
        val cancel = reasons(open(OrderTrackingActivity::class.java, "1"))
        // send is INVISIBLE rather than GONE here, so the reasons still show but cannot be sent.
        assertEquals(View.INVISIBLE, cancel.findViewById<View>(R.id.send).visibility)
    }

    @Test
    fun withoutAnOrderIdNothingIsShownOrCancelled() {
        signedIn()
        val tracking = open(OrderTrackingActivity::class.java, null)
        // With a null orderId, the screen shows its not-found text and removes the action button
        // altogether.
        assertTrue(idleUntil { visibleTexts(tracking.window.decorView).contains("الطلب غير موجود") })
        assertEquals(View.GONE, tracking.findViewById<View>(R.id.action).visibility)

        // The string "null" as orderId, even with canCancel true, must show the unknown-error
        // toast and leave orderId at 0.
        val cancel = Robolectric.buildActivity(CancelOrderReasonsActivity::class.java,
            Intent().putExtra("orderId", "null").putExtra("canCancel", true)).setup().get()
        assertEquals(cancel.getString(R.string.unknown_erroe), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text)
        assertEquals(0, cancel.orderId)
    }
}
