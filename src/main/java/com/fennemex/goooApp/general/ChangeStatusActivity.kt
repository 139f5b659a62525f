package com.fennemex.goooApp.general

import android.os.Bundle
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class ChangeStatusActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_status)
        intent.getStringExtra("title")?.let { findViewById<TextView>(R.id.title).text = it }
        findViewById<TextView>(R.id.details).text =
            "${getString(R.string.screen_order_number, intent.getStringExtra("orderId"))}\n${intent.getStringExtra("body") ?: ""}"
    }
}
