/*
 * Feeds RemoteMessages straight into FirebaseMessagingService.onMessageReceived and checks each
 * outcome: a screen started at once, a posted notification whose content intent opens a screen, or
 * only an EventBus event for the screen in front. Which outcome occurs depends on EntityTypeId, on
 * the top activity set through the shadow ActivityManager, and on
 * AddOrderActivity.firebaseOrderId, the order being followed. push() clears notifications and
 * captured events first, so each assertion sees only one message's effects. Events is registered
 * on the default EventBus before each test and unregistered after it.
 */
package com.fennemex.goooApp.push

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backend.BackendServer
import com.fennemex.goooApp.R
import com.fennemex.goooApp.firebase.FirebaseMessagingService
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.model.ChatFirebaseModel
import com.fennemex.goooApp.model.NotificationFirebaseModel
import com.fennemex.goooApp.order.order
import com.fennemex.goooApp.order.orderAt
import com.fennemex.goooApp.order.signedIn
import com.fennemex.goooApp.signIn
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.useBackend
import com.fennemex.goooApp.visibleTexts
import com.fennemex.goooApp.ui.activity.chat.ChatActivity
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.order.AddOrderActivity
import com.fennemex.goooApp.ui.activity.order.OrderTrackingActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * NotificationManager is fetched again on each access rather than held in a field.
     */
    private val nm get() = app.getSystemService(NotificationManager::class.java)
    private val events = Events()

    class Events {
        val got = mutableListOf<Any>()
        @Subscribe fun on(e: NotificationFirebaseModel) { got += e }
        @Subscribe fun on(e: ChatFirebaseModel) { got += e }
        @Subscribe fun on(e: String) { got += e }
    }

    @Before fun setUp() { useBackend(); EventBus.getDefault().register(events) }
    @After fun tearDown() { EventBus.getDefault().unregister(events) }

    /** The app's own top activity, as Android reports it to the service. */
    private fun onTop(shortName: String) = shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(
        listOf(ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app.packageName, app.packageName + shortName) })
    )

    /** Hands the service a message as Firebase would; returns the screen it started, if any. */
    private fun push(vararg data: Pair<String, String>, title: String? = null): Intent? {
        // Clearing first is what allows single() on notifications and exact comparisons of
        // events.got.
        nm.cancelAll()
        events.got.clear()
        // A new service instance is created for each message, so no state carries over between
        // pushes inside the service object.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf(*data), title?.let { RemoteMessage.Notification(it, "$it body") }))
        // nextStartedActivity removes the intent it returns, so null means this message started no
        // screen.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Exactly one posted notification is required; the shadow of its PendingIntent yields the
     * Intent it would send.
     */
    private fun notificationIntent(): Intent = shadowOf(shadowOf(nm).allNotifications.single().contentIntent).savedIntent

    /**
     * Compares the short class name, relative to the app package, and each extra through get(k).
     * An extra stored with another type, such as an Int, therefore fails against the expected
     * String.
     */
    private fun Intent?.opens(cls: String, vararg extras: Pair<String, String?>) {
        assertEquals(cls, this?.component?.shortClassName)
        extras.forEach { (k, v) -> assertEquals(k, v, this!!.extras!!.get(k)) }
    }

    @Test
    fun chatMessageOnTheChatScreenReachesIt() {
        signIn()
        // ChatActivity is created and resumed before the push, so it can receive the message and
        // show it.
        val screen = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("type", "system")).setup()
        val chat = screen.get()
        onTop(".ui.activity.chat.ChatActivity")
        // With ChatActivity on top, a type 99 message starts no screen, posts no notification and
        // reaches the chat only as a ChatFirebaseModel event.
        assertNull(push("EntityTypeId" to "99", "EntityId" to "7", "FlgSystem" to "true", "Message" to "Your refund is on its way", title = "Support"))
        assertTrue(events.got.single() is ChatFirebaseModel)
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
        assertTrue(idleUntil { "Your refund is on its way" in visibleTexts(chat.window.decorView) })
        // Destroying the screen ends its lifecycle before the next test runs.
        screen.destroy()
    }

    @Test
    fun offersMessageStartsTheWaitingScreen() {
        onTop(".ui.activity.store.StoreActivity")
        // With firebaseOrderId 0 no order is followed; an offers message for order 5 starts the
        // waiting screen directly and records 5 as the followed order.
        AddOrderActivity.firebaseOrderId = 0
        push("EntityTypeId" to "2", "EntityId" to "5").opens(".ui.activity.order.WaitingOfferActivity", "orderId" to "5", "comeFrom" to "firebase")
        assertEquals(5, AddOrderActivity.firebaseOrderId)
    }

    @Test
    fun notificationPayloadPostsANotificationThatOpensTheOffers() {
        onTop(".ui.activity.home.MainActivity")
        // Order 5 is already followed and MainActivity is on top, so the same message posts a
        // notification and an event instead of starting a screen.
        AddOrderActivity.firebaseOrderId = 5
        push("EntityTypeId" to "2", "EntityId" to "5", title = "New offers")
        val n = shadowOf(nm).allNotifications.single()
        assertEquals("New offers", shadowOf(n).contentTitle)
        notificationIntent().opens(".ui.activity.order.WaitingOfferActivity", "orderId" to "5", "comeFrom" to "firebase")
        assertEquals(listOf(NotificationFirebaseModel("5", "2", null, null, false, null, null)), events.got)
        // The channel is looked up by the app_name string, and its sound Uri ends in the raw
        // resource id of notification_sound.
        val sound = nm.getNotificationChannel(app.getString(R.string.app_name)).sound
        assertEquals("${R.raw.notification_sound}", sound.lastPathSegment)
    }

    @Test
    fun notificationOpensTheScreenOfItsType() {
        onTop(".ui.activity.store.StoreActivity")
        AddOrderActivity.firebaseOrderId = 0
        // Type 7 leads to MainActivity with a "notification" extra, and type 12 leads to the
        // waiting screen for its EntityId.
        push("EntityTypeId" to "7", "EntityId" to "3", title = "t")
        notificationIntent().opens(".ui.activity.home.MainActivity", "notification" to "notification")
        push("EntityTypeId" to "12", "EntityId" to "4", title = "t")
        notificationIntent().opens(".ui.activity.order.WaitingOfferActivity", "orderId" to "4")
        val account = KoinJavaComponent.get<AccountData>(AccountData::class.java)
        val count = account.notificationCount
        // Type 101 builds its body as title plus " body", raises notificationCount by one and
        // posts only the "count" event.
        push("EntityTypeId" to "101", "Link" to "https://gooo.test/p", "Phone" to "0100", title = "Sale")
        notificationIntent().opens(".general.GeneralNotificationActivity", "link" to "https://gooo.test/p", "phone" to "0100", "title" to "Sale", "body" to "Sale body")
        assertEquals(count + 1, account.notificationCount)
        assertEquals(listOf<Any>("count"), events.got)
        // Type 10 takes its code and account id from the JSON in "Object" rather than from
        // top-level keys.
        push("EntityTypeId" to "10", "Object" to """{"Code":"PIZZA10","serviceProviderId":"1","accountId":"101"}""", title = "Code")
        notificationIntent().opens(".general.GeneralNotificationActivity", "code" to "PIZZA10", "accountId" to "101", "title" to "Code")
        // For type 99, FlgSystem "true" opens ChatActivity as "publicSystem", while "false" with
        // an OrderId opens ChangeStatusActivity for that order.
        push("EntityTypeId" to "99", "EntityId" to "8", "FlgSystem" to "true", title = "Support")
        notificationIntent().opens(".ui.activity.chat.ChatActivity", "type" to "publicSystem")
        push("EntityTypeId" to "99", "EntityId" to "9", "OrderId" to "1", "FlgSystem" to "false", title = "Driver")
        notificationIntent().opens(".general.ChangeStatusActivity", "orderId" to "1", "title" to "Driver", "body" to "Driver body", "flgSystem" to "false")
        // Offers for an untracked order on the address screen only notify.
        onTop(".ui.activity.homeLocation.AddNewAddressActivity")
        // Still exactly one notification is present: the one from this push, since push() cancels
        // earlier ones first.
        assertNull(push("EntityTypeId" to "2", "EntityId" to "6", title = "New offers"))
        assertEquals(1, shadowOf(nm).allNotifications.size)
    }

    @Test
    fun orderMessagesOpenScreensOrRefreshTheOneInFront() {
        // Order 3 is followed and its waiting screen is in front, which decides the type 20 cases
        // below.
        AddOrderActivity.firebaseOrderId = 3
        onTop(".ui.activity.order.WaitingOfferActivity")
        // Type 20 for the followed order starts tracking directly without a notification, while
        // the same type for order 4 neither starts a screen nor notifies.
        push("EntityTypeId" to "20", "EntityId" to "3", title = "Accepted").opens(".ui.activity.order.OrderTrackingActivity", "orderId" to "3")
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
        assertNull(push("EntityTypeId" to "20", "EntityId" to "4", title = "Accepted"))
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
        // For type 5, the status comes from the JSON in "Object"; status "3" opens tracking marked
        // as coming from "forDriver".
        push("EntityTypeId" to "5", "EntityId" to "3", "Object" to """{"orderStatus":"3"}""")
            .opens(".ui.activity.order.OrderTrackingActivity", "orderId" to "3", "comeFrom" to "forDriver")
        push("EntityTypeId" to "15", "EntityId" to "9").opens(".ui.activity.order.OrderTrackingActivity", "orderId" to "9")
        push("EntityTypeId" to "6", "EntityId" to "3").opens(".ui.activity.home.MainActivity", "notification" to "notification")
        push("EntityTypeId" to "17").opens(".ui.activity.home.MainActivity")

        onTop(".ui.activity.order.OrderTrackingActivity")
        // With tracking in front, status "7" moves on to the success screen, whereas status "4"
        // only posts an event for the open screen.
        push("EntityTypeId" to "5", "EntityId" to "3", "Object" to """{"orderStatus":"7"}""").opens(".ui.activity.order.OrderSuccessfullyActivity", "orderId" to "3")
        assertNull(push("EntityTypeId" to "5", "EntityId" to "3", "Object" to """{"orderStatus":"4"}"""))
        assertEquals(listOf(NotificationFirebaseModel("3", "5", null, null, false, null, null)), events.got)
        // Type 19 and type 18 are only posted as events; type 18 copies the latitude, longitude
        // and expected time from "Object" into the model.
        assertNull(push("EntityTypeId" to "19", "EntityId" to "3"))
        assertEquals(listOf(NotificationFirebaseModel("3", "19", null, null, false, null, null)), events.got)
        assertNull(push("EntityTypeId" to "18", "EntityId" to "3", "Object" to """{"currentLatitude":"30.1","currentLongitude":"31.2","ExpectedDeliveryTime":"20:30"}""", title = "Driver"))
        assertEquals(listOf(NotificationFirebaseModel("3", "18", null, "30.1", false, "31.2", "20:30")), events.got)
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
        push("EntityTypeId" to "13", "EntityId" to "3").opens(".ui.activity.order.RateOrderActivity", "orderId" to "3")
        push("EntityTypeId" to "12", "EntityId" to "3").opens(".ui.activity.order.WaitingOfferActivity", "orderId" to "3", "comeFrom" to "firebase")

        onTop(".ui.activity.home.MainActivity")
        // On MainActivity, type 17 starts nothing and only posts the "PromotionNotification"
        // string.
        assertNull(push("EntityTypeId" to "17"))
        assertEquals(listOf<Any>("PromotionNotification"), events.got)
    }

    @Test
    fun theOpenOrderScreensLoadTheirOrderAgainOnItsPush() {
        signedIn()
        // With order 1 pending and its seeded offer pending again, the waiting screen lists
        // exactly one offer.
        orderAt(1)
        val waiting = Robolectric.buildActivity(WaitingOfferActivity::class.java, Intent().putExtra("orderId", "1")).setup()
        val offers = waiting.get().findViewById<ListView>(R.id.offers)
        idleUntil { offers.adapter?.count == 1 }
        // The second offer is added only to the backend state, so the screen can show it only
        // after the push makes it reload.
        BackendServer.state.getAsJsonArray("offers").add(JsonParser.parseString("""{"id":2,"orderId":1,"driverId":102,"statusId":1,"amount":12.0,"vatAmount":0.0,"distance":1.0,"minutes":20}"""))
        onTop(".ui.activity.order.WaitingOfferActivity")
        push("EntityTypeId" to "2", "EntityId" to "1")
        assertTrue(idleUntil { offers.adapter.count == 2 })
        waiting.destroy()

        order(1).addProperty("orderStatus", 3)
        val tracking = Robolectric.buildActivity(OrderTrackingActivity::class.java, Intent().putExtra("orderId", "1")).setup()
        val status = { visibleTexts(tracking.get().window.decorView).joinToString() }
        idleUntil { "تم الاستلام من المتجر" in status() }
        // The status changes before the push, so the reload the push triggers reads status 4 and
        // shows the new text.
        order(1).addProperty("orderStatus", 4)
        onTop(".ui.activity.order.OrderTrackingActivity")
        push("EntityTypeId" to "5", "EntityId" to "1", "Object" to """{"orderStatus":"4"}""")
        assertTrue(idleUntil { "في الطريق" in status() })
        tracking.destroy()
    }

    @Test
    fun theHomeBadgeFollowsPushesAndClearsOnTheList() {
        signedIn()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val badge = screen.get().findViewById<TextView>(R.id.countNumber)
        onTop(".ui.activity.home.MainActivity")
        // Type 100 with MainActivity on top sets the badge to "1".
        push("EntityTypeId" to "100", title = "Sale")
        assertEquals("1", badge.text)
        // A promotion shows the badge again, with what was stored meanwhile.
        app.getSharedPreferences("co", Context.MODE_PRIVATE).edit().putInt("count", 2).commit()
        // The stored count of 2 plus this push gives the badge text "3".
        push("EntityTypeId" to "17")
        assertEquals("3", badge.text)
        assertEquals(View.VISIBLE, badge.visibility)
        screen.get().findViewById<View>(R.id.notification).performClick()
        // Opening the notification list hides the badge and resets notificationCount to 0.
        assertEquals(View.GONE, badge.visibility)
        assertEquals(0, KoinJavaComponent.get<AccountData>(AccountData::class.java).notificationCount)
        screen.destroy()
    }
}
