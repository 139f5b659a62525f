/*
 * Drives the drawer's secondary screens under Robolectric against BackendServer, checking both
 * what each screen shows and what it writes into BackendServer.state. The @Before method calls
 * rememberedUser for every test, so the SplashActivity built in home() goes straight on to
 * MainActivity. open() then clicks a drawer entry and follows the activity that click starts.
 * account(), mine() and rows() turn backend JSON and ListView adapters into plain values to
 * compare. Screens fill in later, so each check polls with idleUntil before asserting.
 */
package com.fennemex.goooApp.more

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.fennemex.goooApp.*
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.model.AddressObject
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.order.MapsActivity
import com.fennemex.goooApp.ui.activity.setting.ShareAppActivity
import com.fennemex.goooApp.ui.activity.splash.SplashActivity
import com.fennemex.goooApp.ui.activity.updateProfile.*
import com.weiwangcn.betterspinner.library.BetterSpinner
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** Signed in and remembered, on a device with a position, as the splash finds a returning user. */
fun rememberedUser() {
    useBackend(); deviceAt(); signIn()
    val app = RuntimeEnvironment.getApplication()
    // commit() writes the preference synchronously, so it is stored before any activity built
    // later reads it.
    app.getSharedPreferences("Clear", Context.MODE_PRIVATE).edit().putString("name", "Clear").commit()
    // The AccountData instance held by Koin gets lang en-US, which is why
    // settingsChangesTheLanguage finds english checked at the start.
    KoinJavaComponent.get<AccountData>(AccountData::class.java).lang = "en-US"
}

/** The drawer's other screens, reached as a remembered user reaches them: splash, home, drawer. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {

    private fun home(): MainActivity {
        // setup() takes the splash through create, start and resume. The splash starts its next
        // screen later, so the wait polls for a pending started intent before follow is given the
        // splash and MainActivity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return follow(splash, MainActivity::class.java).get()
    }

    @Before
    fun signedIn() = rememberedUser()

    /**
     * Every call builds a new splash and home screen, so two open() calls in one test give two
     * separate MainActivity instances.
     */
    private fun <T : Activity> open(id: Int, cls: Class<T>): T {
        val main = home()
        main.findViewById<View>(id).performClick()
        return follow(main, cls).get()
    }

    /**
     * Reads the first entry of the backend's accounts array, where the settings tests expect their
     * saved flags to appear.
     */
    private fun account() = BackendServer.state.getAsJsonArray("accounts")[0].asJsonObject
    /**
     * Keeps only rows whose customerId is 1. For example, after pizza10 is added, the promotions
     * rows give ids 2 and 1 once sorted in descending order.
     */
    private fun mine(k: String) = BackendServer.state.getAsJsonArray(k).map { it.asJsonObject }.filter { it.get("customerId").asInt == 1 }
    /**
     * A missing adapter counts as zero rows, so rows() can be polled before the list is filled.
     * Each row is the item's toString(), which is the text the assertions match.
     */
    private fun rows(list: ListView) = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it).toString() }

    @Test
    fun settingsSwitchesNotificationsOff() {
        val main = home()
        // The flag is forced on so the switch starts checked whatever the account held. The click
        // must then clear both the local flag and the backend's flgEnableNotification.
        main.accountData.notificationStatus = true
        main.findViewById<View>(R.id.setting).performClick()
        // The settings view appears only after the click is handled, so the lookup uses View? and
        // is polled until it returns a view.
        idleUntil { main.findViewById<View?>(R.id.notification_switch) != null }
        val switch = main.findViewById<CompoundButton>(R.id.notification_switch)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertTrue(idleUntil { !main.accountData.notificationStatus })
        assertEquals(false, account().get("flgEnableNotification").asBoolean)
    }

    @Test
    fun settingsChangesTheLanguage() {
        val main = home()
        main.findViewById<View>(R.id.setting).performClick()
        idleUntil { main.findViewById<View?>(R.id.arabic) != null }
        assertTrue(main.findViewById<CompoundButton>(R.id.english).isChecked)
        main.findViewById<View>(R.id.arabic).performClick()
        assertTrue(idleUntil { main.accountData.lang == "ar-EG" })
        assertEquals("ar-EG", account().get("language").asString)
        // Besides the stored language, the JVM default Locale must switch to Arabic.
        assertEquals("ar", Locale.getDefault().language)
    }

    @Test
    fun shareAppShowsTheCouponAndSharesIt() {
        val main = home()
        // The handler is called directly, and the setting view is passed only because the method
        // needs a View.
        main.onShareAppClick(main.findViewById(R.id.setting))
        val share = follow(main, ShareAppActivity::class.java).get()
        assertTrue(idleUntil { share.findViewById<TextView>(R.id.code).text == "SHARE15" })
        share.findViewById<View>(R.id.share).performClick()
        // nextStartedActivity removes the intent from the queue. The share is wrapped in a
        // chooser, so the SEND intent is read from the chooser's EXTRA_INTENT.
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("SHARE15"))
    }

    @Test
    fun couponsAreListedAndACodeIsAdded() {
        val coupons = open(R.id.coupons, CouponsActivity::class.java)
        val list = coupons.findViewById<ListView>(R.id.list)
        assertTrue(idleUntil { rows(list).size == 2 })
        assertTrue(rows(list)[0].startsWith("Welcome discount: 20% off up to 50 EGP"))
        assertTrue(rows(list)[1].contains("Friend joined with your code  +15.0"))
        // The code is typed in lower case, and the new entry is expected at the top of the list.
        coupons.findViewById<EditText>(R.id.coupon_code).setText("pizza10")
        coupons.findViewById<View>(R.id.add_coupon).performClick()
        assertTrue(idleUntil { rows(list).size == 3 })
        assertTrue(rows(list)[0].startsWith("Pizza Corner offer"))
        // sortedDescending makes the check independent of the order in which the backend stored
        // the promotions.
        assertEquals(listOf(2, 1), mine("promotions").map { it.get("promotionId").asInt }.sortedDescending())
    }

    @Test
    fun aWrongCouponCodeShowsTheMessage() {
        val coupons = open(R.id.coupons, CouponsActivity::class.java)
        coupons.findViewById<EditText>(R.id.coupon_code).setText("NOPE")
        coupons.findViewById<View>(R.id.add_coupon).performClick()
        assertTrue(idleUntil { "Invalid coupon code" in visibleTexts(coupons.window.decorView) })
        // A rejected code must leave the customer with the one promotion they already had.
        assertEquals(1, mine("promotions").size)
    }

    @Test
    fun walletShowsBalanceAndTransactions() {
        val wallet = open(R.id.transaction_history, WalletTransactionActivity::class.java)
        val list = wallet.findViewById<ListView>(R.id.list)
        assertTrue(idleUntil { rows(list).size == 3 })
        assertEquals("Balance: 45.0", wallet.findViewById<TextView>(R.id.balance).text.toString())
        // Each row is the date, two spaces, the description, two spaces, then the signed amount.
        assertEquals("2024-03-01  Paid from wallet for order G00001  -20.0", rows(list)[0])
    }

    @Test
    fun addressBookListsDeletesAndAddsFromTheMap() {
        val book = open(R.id.location, AddOrderAddressBookActivity::class.java)
        val list = book.findViewById<ListView>(R.id.list)
        assertTrue(idleUntil { rows(list).size == 2 })
        assertEquals("Work: Baghdad St, building 22, floor 5", rows(list)[1])
        // Clicking row 1 (Work) raises an AlertDialog. Pressing its positive button deletes that
        // address, which leaves only Home.
        list.performItemClick(null, 1, 1L)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { rows(list).size == 1 })
        assertEquals(listOf("Home"), mine("addresses").map { it.get("addressTitle").asString })

        book.findViewById<View>(R.id.add_address).performClick()
        // The maps screen is only followed here and never driven. The address arrives through the
        // event posted below.
        follow(book, MapsActivity::class.java)
        // MapsActivity hands the chosen place back as it does on confirm.
        EventBus.getDefault().post(AddressObject(null, 30.06, 31.33, "12 Abbas El Akkad St", null, "saved_address", "1", "1", null, null))
        assertTrue(idleUntil { rows(list).size == 2 })
        // The new address must be the last one stored for the customer, and it must carry the
        // posted latitude.
        assertEquals(30.06, mine("addresses").last().get("latitude").asDouble, 0.0)
    }

    @Test
    fun contactUsSendsTheMessage() {
        val main = home()
        main.findViewById<View>(R.id.contact_us).performClick()
        idleUntil { main.findViewById<View?>(R.id.message_type) != null }
        val type = main.findViewById<BetterSpinner>(R.id.message_type)
        // Clicking the spinner shows its adapter. Its three items are the message types, in this
        // order.
        type.performClick()
        assertEquals(listOf("Question", "Complaint", "Suggestion"), (0 until type.adapter.count).map { type.adapter.getItem(it) })
        // setText with false picks index 1 (Complaint) without filtering the list. The backend
        // stores MessageType "2", one above the index.
        type.setText(type.adapter.getItem(1).toString(), false)
        main.findViewById<EditText>(R.id.message).setText("The order came late")
        main.findViewById<View>(R.id.send).performClick()
        assertTrue(idleUntil { BackendServer.state.getAsJsonArray("contactMessages").size() == 1 })
        val sent = BackendServer.state.getAsJsonArray("contactMessages")[0].asJsonObject
        assertEquals("2", sent.get("MessageType").asString)
        assertEquals("The order came late", sent.get("ContentMessage").asString)
    }
}
