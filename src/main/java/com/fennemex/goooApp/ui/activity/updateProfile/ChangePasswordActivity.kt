/*
 * Lets the user change their password through a form with three text fields.
 * onChangePasswordNextClick validates the fields, and only when all pass does changePassword send
 * one request through go. The reply is handled by status code: it shows a flashbar, shows a toast,
 * or closes the screen. The mobile value comes from the "mobile" intent extra in onCreate and is
 * read when the request is built.
 */
package com.fennemex.goooApp.ui.activity.updateProfile

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.helper.setFont
import com.fennemex.goooApp.ui.activity.auth.ForgetPasswordActivity
import com.fennemex.goooApp.ws.ChangePasswordRequest
import kotlinx.android.synthetic.main.activity_chang_password.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ChangePasswordActivity : BaseActivity() {
    /**
     * Set from the intent in onCreate, and null when the extra is absent.
     */
    var mobile: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chang_password)
        setFont(this, textView2, accountData.lang, 16f, "bold")
        mobile = intent.getStringExtra("mobile")
    }

    fun onCancelClick(view: View) {
        onBackPressed()
    }

    fun onForgetPasswordClick(view: View) {
        val intent = Intent(this,ForgetPasswordActivity::class.java)
        // Passes the account's stored mobile, not the mobile field this screen received.
        intent.putExtra("mobile",accountData.mobile)
        startActivity(intent)
    }

    /**
     * Checks the fields in order and marks only the first failing one. For example, if editText1
     * is "abc" and password_et is "abd", the error is set on password_et.
     */
    fun onChangePasswordNextClick(view: View) {
        if (editText.text.isNullOrEmpty()) {
            editText.error = getString(R.string.invalid_input)
        } else if (editText1.text.isNullOrEmpty()) {
            editText1.error = getString(R.string.invalid_input)
        } else if (password_et.text.isNullOrEmpty() || password_et.text.toString() != editText1.text.toString()) {
            password_et.error = getString(R.string.invalid_input)
        } else {
            changePassword()
        }
    }

    /**
     * Sends the text of editText and password_et. editText1 is used only for the match check and
     * is not sent. The literal "2" is put before mobile, so "5551234" is sent as "25551234".
     */
    private fun changePassword() {
        go(
                api.changePassword(accountData.lang,accountData.apiToken,
                        ChangePasswordRequest("2$mobile",
                                editText.text.toString(),
                                password_et.text.toString())),
                this,
                true) {
            200 { res ->
                this@ChangePasswordActivity.flashbar(res.message)
                // Waits 700 ms on a background thread so the flashbar stays on screen, then calls
                // finish on the UI thread.
                this@ChangePasswordActivity.doAsync {
                    Thread.sleep(700)
                    uiThread {
                        finish()
                    }
                }
            }
            // Status 300 shows a toast instead of a flashbar.
            300 { customToast(this@ChangePasswordActivity, it.message) }
            201 { this@ChangePasswordActivity.flashbar(it.message) }
            400 { this@ChangePasswordActivity.flashbar(it.message) }
        }
    }
}
