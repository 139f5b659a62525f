/*
 * Fetches the profile once on create and shows name, email and mobile, one per line.
 * onChangePasswordClick passes the mobile stored in accountData, not the fetched one.
 */
package com.fennemex.goooApp.ui.activity.updateProfile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go

class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        api.getMyProfile("Customers/GetMyProfile", accountData.lang, accountData.apiToken).go(this, true) {
            200 {
                findViewById<TextView>(R.id.details).text =
                    listOfNotNull(it.data.name, it.data.email, it.data.mobile).joinToString("\n")
            }
            300 { this@ProfileActivity.flashbar(it.message) }
            201 { this@ProfileActivity.flashbar(it.message) }
            400 { this@ProfileActivity.flashbar(it.message) }
        }
    }

    fun onChangePasswordClick(view: View) {
        startActivity(Intent(this, ChangePasswordActivity::class.java).putExtra("mobile", accountData.mobile))
    }
}
