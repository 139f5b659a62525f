package com.fennemex.goooApp.ui.activity.setting

import android.os.Bundle
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class ShareAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_app)
    }
}
