package com.fennemex.goooApp.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.fennemex.goooApp.R
import com.fennemex.goooApp.follow
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.deviceAt
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.extensions.isloading
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.signIn
import com.fennemex.goooApp.ui.activity.auth.ForgetPasswordActivity
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.updateProfile.ChangePasswordActivity
import com.fennemex.goooApp.ui.activity.updateProfile.ProfileActivity
import com.fennemex.goooApp.useBackend
import com.fennemex.goooApp.visibleTexts
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.jetbrains.anko.childrenRecursiveSequence
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Looked up in Koin on every access instead of being stored in a field.
     */
    private val accountData: AccountData get() = KoinJavaComponent.get(AccountData::class.java)
    private val seeded get() = BackendServer.state.getAsJsonArray("accounts").map { it.asJsonObject }.first { it.get("id").asInt == 1 }

    @Before
    fun setUp() {
        // Sets api.baseUrl only on the first run, and restores the seeded state each time, so
        // tokens or passwords changed by an earlier test do not carry over.
        useBackend()
        deviceAt()
    }

    /**
     * Replaces the field's whole text. The id must exist on this screen, or findViewById returns
     * null and setText throws.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Takes the first clickable TextView under the window whose text equals the label exactly, so
     * it depends on the captions of the current language. It throws when nothing matches.
     */
    private fun Activity.tap(text: String) = window.decorView.childrenRecursiveSequence().first { it is TextView && it.isClickable && it.text.toString() == text }.performClick()
    /**
     * Enters the seeded mobile with the given password, presses Login and returns at once. Callers
     * then wait with idleUntil for the reply to finish the screen or to show an error.
     */
    private fun login(password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.mobile, "01012345678")
        login.type(R.id.password, password)
        login.tap("Login")
        return login
    }

    /** Signed in, on the drawer's account settings: the profile screen. */
    private fun profile(): ProfileActivity {
        // signIn logs in directly through WebService, so MainActivity starts out already holding a
        // token.
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.account_settings).performClick()
        return follow(main, ProfileActivity::class.java).get()
    }

    @Test
    fun loginStoresTheTokenAndOpensMain() {
        val login = login("123456")
        // isFinishing becomes true only after the reply is handled, and the wait is capped by
        // idleUntil's 20-second default.
        assertTrue(idleUntil { login.isFinishing })
        val token = accountData.apiToken!!
        assertEquals(1, BackendServer.state.getAsJsonObject("tokens").get(token).asInt)
        assertEquals(1, accountData.userId)
        assertEquals("01012345678", accountData.mobile)
        assertTrue(accountData.isRemember)
        assertEquals(seeded.get("name").asString, accountData.name)
        assertEquals(FirebaseInstanceId.getInstance().instanceId.result.token, seeded.get("devToken").asString)
        // The stored picture path is the server-relative path with baseUrl() put in front of it.
        assertEquals(baseUrl() + seeded.get("profilePicPath").asString, accountData.profilePath)
        assertTrue(accountData.notificationStatus)
        // Main sends the device of the newly signed-in user and stays.
        val main = follow(login, MainActivity::class.java).get()
        // deviceId can be JSON null until MainActivity reports the device. The value expected here
        // is the ANDROID_ID that deviceAt wrote.
        assertTrue(idleUntil { seeded.get("deviceId").let { !it.isJsonNull && it.asString == "a1b2c3d4e5f60718" } })
        // Pumps the looper for 300 ms on a condition that never holds, which gives any late
        // navigation a chance to happen before the check below.
        idleUntil(300) { false }
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun wrongPasswordShowsTheMessageAndStoresNothing() {
        val login = login("654321")
        // Waits until the expected rejection text is among the texts visible on the login screen.
        assertTrue(idleUntil { "رقم الجوال أو كلمة المرور غير صحيحة" in visibleTexts(login.window.decorView) })
        assertNull(accountData.apiToken)
        assertEquals(0, BackendServer.state.getAsJsonObject("tokens").size())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun profileShowsTheAccountAndChangesThePassword() {
        val profile = profile()
        // details joins name, email and mobile with newlines, and is filled once the profile reply
        // arrives.
        assertTrue(idleUntil { profile.findViewById<TextView>(R.id.details).text == "Ahmed Ali\nahmed@example.com\n01012345678" })
        profile.findViewById<View>(R.id.change_password).performClick()
        val change = follow(profile, ChangePasswordActivity::class.java).get()
        change.type(R.id.editText, "123456")
        change.type(R.id.editText1, "abcdef")
        // The confirmation differs from the new password by one letter, so Save must put an error
        // on the confirm field.
        change.type(R.id.password_et, "abcdeg")
        change.tap("Save")
        assertNotNull(change.findViewById<EditText>(R.id.password_et).error)
        change.type(R.id.password_et, "abcdef")
        change.tap("Save")
        assertTrue(idleUntil { seeded.get("password").asString == "abcdef" })
        // doAsync holds its receiver weakly: a collection meanwhile must not keep the screen open.
        assertTrue(idleUntil { System.gc(); change.isFinishing })
    }

    /** The forgotten-password screen as the app opens it: from change password. */
    private fun forgetPassword(): ForgetPasswordActivity {
        signIn()
        // ChangePasswordActivity is built directly, without MainActivity, because only its
        // forgot-password link is needed.
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        change.tap("Forgot password?")
        return follow(change, ForgetPasswordActivity::class.java).get()
    }

    @Test
    fun forgottenPasswordGivesANewOneToSignInWith() {
        val forget = forgetPassword()
        // The mobile field comes pre-filled with the signed-in user's number.
        assertEquals("01012345678", forget.findViewById<EditText>(R.id.mobileEt).text.toString())
        val send = forget.findViewById<View>(R.id.sendBt)
        send.performClick()
        // Send stays disabled while the request is in flight, and is enabled again once the reply
        // has started the next screen.
        assertFalse(send.isClickable)
        assertTrue(idleUntil { shadowOf(forget).peekNextStartedActivity() != null })
        assertTrue(send.isClickable)
        // The visible texts are joined into one string, so the expected phrase may sit inside a
        // longer message.
        assertTrue("كلمة مرور جديدة" in visibleTexts(forget.window.decorView).joinToString())
        follow(forget, LoginActivity::class.java)
        val old = login("123456")
        assertTrue(idleUntil { "رقم الجوال أو كلمة المرور غير صحيحة" in visibleTexts(old.window.decorView) })
        val login = login(seeded.get("password").asString)
        assertTrue(idleUntil { login.isFinishing })
    }

    @Test
    fun forgottenPasswordRejectsAnInvalidMobile() {
        val forget = forgetPassword()
        // Each of these numbers must leave an error on the mobile field right after Send.
        for (mobile in listOf("0191234567", "01912345678", "0101234567")) {
            forget.type(R.id.mobileEt, mobile)
            forget.findViewById<View>(R.id.sendBt).performClick()
            assertNotNull(forget.findViewById<EditText>(R.id.mobileEt).error)
        }
        idleUntil(300) { false }
        assertEquals("123456", seeded.get("password").asString)
        assertNull(shadowOf(forget).nextStartedActivity)
    }

    private fun signedOutOnLogin(main: MainActivity) {
        // isloading must also be false, so the sign-out request has finished before the state
        // checks below.
        assertTrue(idleUntil { main.isFinishing && !isloading })
        assertNull(accountData.apiToken)
        // The language chosen before sign-out survives it, even though the token is cleared.
        assertEquals("en-US", accountData.lang)
        follow(main, LoginActivity::class.java)
    }

    @Test
    fun logoutEndsTheTokenAndKeepsTheLanguage() {
        signIn()
        accountData.lang = "en-US"
        val token = accountData.apiToken
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.logout).performClick()
        signedOutOnLogin(main)
        assertTrue(idleUntil { !BackendServer.state.getAsJsonObject("tokens").has(token) })
    }

    @Test
    fun deleteAccountRemovesItAndKeepsTheLanguage() {
        signIn()
        accountData.lang = "en-US"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tap("Delete account")
        signedOutOnLogin(main)
        assertTrue(BackendServer.state.getAsJsonArray("accounts").none { it.asJsonObject.get("id").asInt == 1 })
    }
}
