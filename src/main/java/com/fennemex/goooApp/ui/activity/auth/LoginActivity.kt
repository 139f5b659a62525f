/*
 * Logs a customer in. A click first fetches the Firebase instance token, then posts the mobile and
 * password with it. A 200 stores the token and user ids in accountData and loads the profile,
 * which leads to the home screen. The other statuses handled here only show the server message in
 * a flashbar and keep the user on this screen.
 */
package com.fennemex.goooApp.ui.activity.auth

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ws.LoginRequest
import com.google.firebase.iid.FirebaseInstanceId
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }

    /** The device's push token (as MainActivity reads it) goes with the login as dev_token. */
    fun onLoginClick(view: View) {
        // login runs only from the success listener. Because the listener is tied to this
        // activity, it is not called once the activity has stopped.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(this) { login(it.token) }
    }

    private fun login(devToken: String) {
        val mobile = findViewById<EditText>(R.id.mobile).text.toString()
        val password = findViewById<EditText>(R.id.password).text.toString()
        // The mobile goes out with the country code, as ChangePasswordRequest's UserName does.
        api.login(accountData.lang, LoginRequest("2$mobile", devToken, "password", password, null, 2, null, null, null))
            .go(this, true) {
                200 {
                    // getProfile sends the token saved here, so these writes must come before that
                    // call.
                    accountData.apiToken = it.data.token
                    accountData.userId = it.data.user_id
                    accountData.flgUserType = it.data.flgUserType
                    accountData.mobile = it.data.mobile
                    accountData.isRemember = true
                    getProfile()
                }
                300 { this@LoginActivity.flashbar(it.message) }
                201 { this@LoginActivity.flashbar(it.message) }
                400 { this@LoginActivity.flashbar(it.message) }
            }
    }

    /** Keeps the profile fields AccountData holds, then goes on to the home screen. */
    private fun getProfile() =
        api.getMyProfile("Customers/GetMyProfile", accountData.lang, accountData.apiToken).go(this, false) {
            always {
                startActivity<MainActivity>()
                // finish removes the login screen, so pressing back on MainActivity does not
                // return here.
                finish()
            }
            200 {
                accountData.name = it.data.name
                accountData.email = it.data.email
                // A null picture path stays null instead of becoming the bare base URL.
                accountData.profilePath = it.data.profilePicPath?.let { path -> baseUrl() + path }
                // Only an explicit true turns notifications on. Null and false both leave them
                // off.
                accountData.notificationStatus = it.data.flgEnableNotification == true
                accountData.walletBalance = it.data.walletBalance.toFloat()
                // Missing rating and counts fall back to zero.
                accountData.rating = it.data.rating ?: 0f
                accountData.ordersCount = it.data.ordersCount ?: 0
                accountData.reviewCount = it.data.reviewsCount ?: 0
                accountData.cityId = it.data.cityId
                accountData.areaId = it.data.areaId
                accountData.cityName = it.data.cityName
                accountData.areaName = it.data.areaName
            }
        }
}
