package com.fennemex.goooApp.ui.activity.order

import android.os.Bundle
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class OrderTrackingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_tracking)
        findViewById<TextView>(R.id.details).text = getString(R.string.screen_order_number, intent.getStringExtra("orderId"))
    }
}
