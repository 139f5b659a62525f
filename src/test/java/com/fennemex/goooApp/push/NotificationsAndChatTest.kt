/*
 * Checks the screens reached from notifications and from chat, against a backend that setUp
 * prepares and signs into before every test. The notification list in MainActivity opens a screen
 * by each row's type. GeneralNotificationActivity and ChangeStatusActivity act on their Intent
 * extras alone. The chat list opens ChatActivity, which loads the conversation and stores new
 * messages in the "messages" array. Clicks on list rows are separated by pause(), because the rows
 * ignore taps that come too close together.
 */
package com.fennemex.goooApp.push

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.fennemex.goooApp.R
import com.fennemex.goooApp.deviceAt
import com.fennemex.goooApp.follow
import com.fennemex.goooApp.general.ChangeStatusActivity
import com.fennemex.goooApp.general.GeneralNotificationActivity
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.signIn
import com.fennemex.goooApp.ui.activity.chat.ActivityChatList
import com.fennemex.goooApp.ui.activity.chat.ChatActivity
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.order.OrderSuccessfullyActivity
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.useBackend
import com.fennemex.goooApp.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationsAndChatTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The backend, device location and sign-in must all be set before any activity is built,
     * because the screens request data as they are created.
     */
    @Before fun setUp() { useBackend(); deviceAt(); signIn() }

    /** Lets the double-tap guard of the rows pass, as a person's pause would. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun notificationListShowsAndRoutes() {
        // English and a device id are set before MainActivity is created, so the list shows the
        // English titles asserted below.
        KoinJavaComponent.get<AccountData>(AccountData::class.java).apply { lang = "en-US"; deviceId = "a1b2c3" }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.notification).performClick()
        // The list is looked up again on each call, because it only appears after the notification
        // tab opens, and rows() can be null until then.
        val rows = { main.findViewById<RecyclerView>(R.id.notificationsList) }
        assertTrue(idleUntil { rows()?.childCount == 3 })
        assertTrue(visibleTexts(rows()).containsAll(listOf("Pizza week", "Welcome")))
        pause()
        rows().getChildAt(1).performClick()  // Pizza week, type 9
        val note = follow(main, GeneralNotificationActivity::class.java).get()
        // The general screen joins the notification body and its code on two lines, so both appear
        // in one text view.
        assertTrue(visibleTexts(note.window.decorView).containsAll(listOf("Pizza week", "10% off at Pizza Corner.\nPIZZA10")))
        pause()
        rows().getChildAt(0).performClick()  // order 1, delivered (newest first)
        // The order row first loads its order and only then starts a screen, so the test waits for
        // a started intent.
        assertTrue(idleUntil { shadowOf(main).peekNextStartedActivity() != null })
        follow(main, OrderSuccessfullyActivity::class.java)
    }

    @Test
    fun generalNotificationOpensLinkPhoneAndShop() {
        val note = Robolectric.buildActivity(GeneralNotificationActivity::class.java, Intent(app, GeneralNotificationActivity::class.java)
            .putExtra("title", "Sale").putExtra("body", "Half price").putExtra("link", "https://gooo.test/sale")
            .putExtra("phone", "0100").putExtra("accountId", "101")).setup().get()
        note.findViewById<android.view.View>(R.id.link).performClick()
        // The link opens as the intent's data, and nextStartedActivity consumes each intent, so
        // each button's intent is checked on its own.
        assertEquals("https://gooo.test/sale", shadowOf(note).nextStartedActivity.data.toString())
        note.findViewById<android.view.View>(R.id.phone).performClick()
        assertEquals("tel:0100", shadowOf(note).nextStartedActivity.data.toString())
        note.findViewById<android.view.View>(R.id.shop).performClick()
        val store = shadowOf(note).nextStartedActivity
        assertEquals(StoreActivity::class.java.name, store.component?.className)
        // The "accountId" string extra "101" reaches StoreActivity as Int extra "id" 101, with
        // "type" set to "account".
        assertEquals(101, store.getIntExtra("id", 0))
        assertEquals("account", store.getStringExtra("type"))
    }

    @Test
    fun changeStatusShowsTheChangeAndOpensTheOrder() {
        val screen = Robolectric.buildActivity(ChangeStatusActivity::class.java, Intent(app, ChangeStatusActivity::class.java)
            .putExtra("title", "Order update").putExtra("body", "Delivered").putExtra("orderId", "1").putExtra("EntityTypeId", "5")).setup().get()
        assertTrue(visibleTexts(screen.window.decorView).containsAll(listOf("Order update")))
        screen.findViewById<android.view.View>(R.id.open).performClick()
        // The open button starts the order screen asynchronously, so the test waits before
        // following it to OrderSuccessfullyActivity.
        assertTrue(idleUntil { shadowOf(screen).peekNextStartedActivity() != null })
        follow(screen, OrderSuccessfullyActivity::class.java)
    }

    @Test
    fun chatListOpensTheChatWhichLoadsAndSends() {
        val list = Robolectric.buildActivity(ActivityChatList::class.java).setup().get()
        val chats = list.findViewById<ListView>(R.id.chats)
        // The seeded data holds one chat, so the adapter count of 1 marks that the list has
        // loaded.
        assertTrue(idleUntil { chats.adapter?.count == 1 })
        shadowOf(chats).performItemClick(0)
        val chat = follow(list, ChatActivity::class.java).get()
        assertTrue(idleUntil { visibleTexts(chat.window.decorView).containsAll(listOf("Mahmoud Hassan: I am at the door.")) })
        chat.findViewById<EditText>(R.id.message).setText("Thanks")
        chat.findViewById<android.view.View>(R.id.send).performClick()
        // The lambda reads the state again on each call, and lastOrNull picks the most recent
        // message with this text.
        val sent = { BackendServer.state.getAsJsonArray("messages").map { it.asJsonObject }.lastOrNull { it.get("message").asString == "Thanks" } }
        // Both the stored message and the rendered line must exist; the rendered line carries a
        // sender prefix, so only its ending is matched.
        assertTrue(idleUntil { sent() != null && visibleTexts(chat.window.decorView).any { it.endsWith(": Thanks") } })
        assertEquals(1, sent()!!.get("orderId").asInt)
        // A message typed by the customer is stored against order 1 with flgSystem false.
        assertEquals(false, sent()!!.get("flgSystem").asBoolean)
    }
}
