/*
 * Covers the splash screen's update dialog and what a screen does when its backend call fails.
 * splashWithNewVersion puts a newer lastAndroidVersion into the backend's common data and waits
 * for UpdateVersionDialog, whose buttons the tests then press. failingCall points the api.baseUrl
 * property at an unreachable or erroring server only while a WalletTransactionActivity is set up.
 * The tests then follow the error screen that this screen starts.
 */
package com.fennemex.goooApp.more

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.answering
import com.fennemex.goooApp.follow
import com.fennemex.goooApp.helper.extensions.isloading
import com.fennemex.goooApp.helper.libraries.retrofit.RetrofitDefaultHandlers
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.useBackend
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.intro.ErrorInternetClass
import com.fennemex.goooApp.ui.activity.intro.NoInternetClass
import com.fennemex.goooApp.ui.activity.splash.SplashActivity
import com.fennemex.goooApp.ui.activity.updateProfile.WalletTransactionActivity
import com.fennemex.goooApp.ui.dialog.UpdateVersionDialog
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateAndFailureTest {

    /**
     * mandatory goes straight into lastAndroidVersionMandatory, which decides whether the dialog
     * can be put off.
     */
    private fun splashWithNewVersion(mandatory: Boolean): SplashActivity {
        rememberedUser()
        BackendServer.state.getAsJsonObject("common").apply {
            addProperty("lastAndroidVersion", "1.12.0")
            addProperty("lastAndroidVersionMandatory", mandatory)
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // If no UpdateVersionDialog appears, this assertion fails the calling test.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is UpdateVersionDialog })
        return splash
    }

    @Test
    fun updateOpensTheStoreAndLaterGoesOn() {
        val splash = splashWithNewVersion(false)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.confirm).performClick()
        // Confirm must start an ACTION_VIEW intent for this package's store listing.
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.fennemex.goooApp", store.dataString)
        dialog.findViewById<View>(R.id.dismiss).performClick()
        // No current order: the splash's own check goes on to home.
        assertTrue(idleUntil { shadowOf(splash).peekNextStartedActivity() != null })
        follow(splash, MainActivity::class.java)
    }

    @Test
    fun aMandatoryUpdateCannotBePutOff() {
        splashWithNewVersion(true)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dismiss).visibility)
        // A mandatory update hides dismiss and also makes the dialog non-cancelable, so the back
        // key cannot close it either.
        assertTrue(!shadowOf(dialog).isCancelable)
    }

    /** A screen whose call cannot reach the server opens the failure screen its layout's button closes. */
    private fun failingCall(server: String = "http://127.0.0.1:1/"): WalletTransactionActivity {
        useBackend()
        val url = System.getProperty("api.baseUrl")
        // The property is swapped only around setup and the wait for the next started screen.
        // finally restores the earlier value even when setup throws.
        System.setProperty("api.baseUrl", server)
        try {
            return Robolectric.buildActivity(WalletTransactionActivity::class.java).setup().get()
                .also { screen -> idleUntil { shadowOf(screen).peekNextStartedActivity() != null } }
        } finally {
            System.setProperty("api.baseUrl", url)
        }
    }

    @Test
    fun aFailedCallOpensErrorInternetWhichLeavesTheApp() {
        val error = follow(failingCall(), ErrorInternetClass::class.java).get()
        // The goo button on the error screen finishes it.
        error.findViewById<View>(R.id.goo).performClick()
        assertTrue(error.isFinishing)
    }

    @Test
    fun withoutAConnectionNoInternetOpensAndGoesBack() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With the default network inactive, the same failing call leads to NoInternetClass
        // instead of ErrorInternetClass.
        shadowOf(cm).setDefaultNetworkActive(false)
        val noInternet = follow(failingCall(), NoInternetClass::class.java).get()
        noInternet.findViewById<View>(R.id.goo).performClick()
        assertTrue(noInternet.isFinishing)
    }

    @Test
    fun withTheApplicationContextAsTheCallsDefaultTheAnswerStillReachesTheScreen() {
        rememberedUser()
        // applicationContext is a global setting, so finally sets it back to null to keep it out
        // of other tests.
        RetrofitDefaultHandlers.applicationContext = RuntimeEnvironment.getApplication()
        try {
            val wallet = Robolectric.buildActivity(WalletTransactionActivity::class.java).setup().get()
            // Both the balance text and the global isloading flag are checked, so loading must
            // also have ended.
            assertTrue(idleUntil { wallet.findViewById<TextView>(R.id.balance).text == "Balance: 45.0" && !isloading })
        } finally {
            RetrofitDefaultHandlers.applicationContext = null
        }
    }

    @Test
    fun anHttpErrorNoHandlerTakesOpensErrorInternetToo() {
        // answering(503) gives the server address. A 503 reply that no handler takes ends in
        // ErrorInternetClass, as an unreachable server does.
        follow(failingCall(answering(503)), ErrorInternetClass::class.java)
    }
}
