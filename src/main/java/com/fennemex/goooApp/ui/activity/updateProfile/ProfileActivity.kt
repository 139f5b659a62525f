package com.fennemex.goooApp.ui.activity.updateProfile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        findViewById<TextView>(R.id.details).text = "${accountData.name ?: ""}\n${accountData.mobile ?: ""}"
    }

    fun onChangePasswordClick(view: View) {
        startActivity(Intent(this, ChangePasswordActivity::class.java).putExtra("mobile", accountData.mobile))
    }
}
