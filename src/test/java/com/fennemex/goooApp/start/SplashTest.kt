/*
 * Starts SplashActivity against BackendServer and follows where it leads: the intro on a first
 * run, UpdateVersionDialog for the version cases, LoginActivity or MainActivity otherwise, the
 * screen named by a push's extras, and a try-again state when the common data request fails.
 * SharedPreferences "Clear" holding name "Clear" marks the intro as seen; until then a launch
 * wipes the account but keeps the language. Some tests change the api.baseUrl system property only
 * while splash() runs and restore it in finally.
 */
package com.fennemex.goooApp.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import backend.BackendServer
import com.fennemex.goooApp.R
import com.fennemex.goooApp.answering
import com.fennemex.goooApp.deviceAt
import com.fennemex.goooApp.follow
import com.fennemex.goooApp.general.GeneralNotificationActivity
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.signIn
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import com.fennemex.goooApp.ui.activity.chat.ChatActivity
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.intro.IntroClass
import com.fennemex.goooApp.ui.activity.splash.SplashActivity
import com.fennemex.goooApp.ui.dialog.UpdateVersionDialog
import com.fennemex.goooApp.useBackend
import com.fennemex.goooApp.visibleTexts
import com.fennemex.goooApp.ws.WebService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * AccountData is resolved from Koin on each access rather than captured once.
     */
    private val account: AccountData get() = get(AccountData::class.java)

    @Before
    fun setUp() {
        useBackend()
        deviceAt()
    }

    /**
     * A null intent is accepted, so a plain launch and a launch carrying push extras share this
     * helper.
     */
    private fun splash(intent: Intent? = null): Activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    /**
     * Returns idleUntil's result, so callers can assert on it or ignore it.
     */
    private fun started(activity: Activity) = idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

    /** A launch after the intro was shown once ("Clear" written) keeps the stored data. */
    private fun introSeen() = RuntimeEnvironment.getApplication().getSharedPreferences("Clear", Context.MODE_PRIVATE)
        .edit().putString("name", "Clear").commit()

    @Test
    fun firstRunLoadsCommonDataAndShowsTheIntro() {
        val splash = splash()
        assertTrue(started(splash))
        val intro = follow(splash, IntroClass::class.java).get()
        idleUntil { visibleTexts(intro.window.decorView).contains("كل ما تحتاجه") }
        assertTrue(visibleTexts(intro.window.decorView).contains("مطاعم وصيدليات وأسواق في تطبيق واحد."))
        assertTrue(account.isFirstTime)
        intro.findViewById<android.view.View>(com.fennemex.goooApp.R.id.gooo).performClick()
        follow(intro, LoginActivity::class.java)
    }

    @Test
    fun theCommonDataSerializesAsAnExtraDoes() {
        // Calls WebService synchronously through execute(), outside any activity.
        val data = get<WebService>(WebService::class.java).getCommon("Common/GetCommon/5", "en-US").execute().body()!!.data!!
        // writeObject throws if any object in the data graph isn't Serializable, so the test
        // passes only when the whole common data can travel as a Serializable extra.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(data)
    }

    @Test
    fun launchesBeforeTheIntroWipeTheAccountButKeepTheLanguage() {
        account.apiToken = "old"
        account.lang = "en-US"
        // Without the intro mark, the launch clears apiToken to null while lang keeps its value.
        started(splash())
        assertNull(account.apiToken)
        assertEquals("en-US", account.lang)

        introSeen()
        account.apiToken = "kept"
        splash()
        // Once the intro is marked seen, the token set before launch is still there right after
        // the splash is created.
        assertEquals("kept", account.apiToken)
    }

    @Test
    fun theVersionDecidesBetweenTheUpdateDialogAndTheNextScreen() {
        introSeen()
        account.isFirstTime = true
        BackendServer.state.getAsJsonObject("common").addProperty("lastAndroidVersion", "9.0.0")
        // With lastAndroidVersion set to "9.0.0", the splash shows UpdateVersionDialog and starts
        // no screen.
        val outdated = splash()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is UpdateVersionDialog })
        assertNull(shadowOf(outdated).peekNextStartedActivity())

        // reset() restores the seeded common data, so the next launch passes the version check
        // and, not signed in, goes to LoginActivity.
        BackendServer.reset()
        val guest = splash()
        started(guest)
        follow(guest, LoginActivity::class.java)

        // After sign-in, the same launch goes to MainActivity instead.
        signIn()
        val remembered = splash()
        started(remembered)
        follow(remembered, MainActivity::class.java)
    }

    @Test
    fun aRefusedCommonDataRequestShowsTheServersMessage() {
        // Without "common" the request is refused, and the splash shows a message starting with
        // the refusal text and starts nothing.
        BackendServer.state.remove("common")
        val splash = splash()
        assertTrue(idleUntil { visibleTexts(splash.window.decorView).any { it.startsWith("طلب غير صحيح") } })
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }

    @Test
    fun aPushWithoutAnOrderOpensTheScreenTheServiceWould() {
        introSeen()
        signIn()
        // The splash reads the same extras the push service would use: type 99 with FlgSystem
        // "true" opens ChatActivity as "publicSystem", and type 101 opens
        // GeneralNotificationActivity.
        val support = splash(Intent().putExtra("EntityTypeId", "99").putExtra("FlgSystem", "true"))
        started(support)
        assertEquals("publicSystem", follow(support, ChatActivity::class.java).get().intent.getStringExtra("type"))
        val sale = splash(Intent().putExtra("EntityTypeId", "101").putExtra("title", "Sale"))
        started(sale)
        follow(sale, GeneralNotificationActivity::class.java)
    }

    @Test
    fun anHttpErrorFromTheCommonDataOffersTryAgain() {
        val url = System.getProperty("api.baseUrl")
        System.setProperty("api.baseUrl", answering(503))
        // The property is restored in finally, so later requests use the normal base URL even if
        // creating the splash throws.
        val splash = try { splash() } finally { System.setProperty("api.baseUrl", url) }
        // An HTTP error shows try_again and the network error text, and hides the progress bar.
        assertTrue(idleUntil { splash.findViewById<View>(R.id.try_again).visibility == View.VISIBLE })
        assertTrue(visibleTexts(splash.window.decorView).contains(splash.getString(R.string.error_network)))
        assertEquals(View.GONE, splash.findViewById<View>(R.id.progressBar).visibility)
        // With the default network marked inactive, the retry click must leave the error state as
        // it is.
        shadowOf(splash.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        splash.findViewById<View>(R.id.try_again).performClick() // still offline: the button stays
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.try_again).visibility)
    }

    @Test
    fun aCommonDataRequestThatReachesNoServerOffersTryAgain() {
        val url = System.getProperty("api.baseUrl")
        // Port 1 on the loopback address gives a connection failure instead of an HTTP response.
        System.setProperty("api.baseUrl", "http://127.0.0.1:1/")
        val splash = try { splash() } finally { System.setProperty("api.baseUrl", url) }
        assertTrue(idleUntil { splash.findViewById<View>(R.id.try_again).visibility == View.VISIBLE })
        assertEquals(View.GONE, splash.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun aCommonAnswerWithoutDataOffersTheUpdateToAReturningUser() {
        introSeen()
        account.isFirstTime = true
        val url = System.getProperty("api.baseUrl")
        // With the intro seen and isFirstTime still true, a 200 answer with null data leads to the
        // update dialog rather than the next screen.
        System.setProperty("api.baseUrl", answering(200, """{"status":200,"message":"","errors":0,"data":null}"""))
        try { splash() } finally { System.setProperty("api.baseUrl", url) }
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is UpdateVersionDialog })
    }
}
