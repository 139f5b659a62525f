package com.fennemex.goooApp.ui.activity.auth

import android.os.Bundle
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}
