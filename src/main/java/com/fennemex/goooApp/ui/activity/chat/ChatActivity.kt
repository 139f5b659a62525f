package com.fennemex.goooApp.ui.activity.chat

import android.os.Bundle
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class ChatActivity : BaseActivity() {

    companion object {
        /**
         * Order of the open chat; null for a chat that belongs to no order.
         */
        var orderId: String? = null

        /**
         * true while the open chat is the one with the system.
         */
        var chatSystem: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // "type" is "system", "publicSystem" or "customer".
        chatSystem = intent.getStringExtra("type") == "system"
        orderId = intent.getStringExtra("orderId")
        findViewById<TextView>(R.id.details).text = orderId?.let { getString(R.string.screen_order_number, it) }
    }
}
