package com.fennemex.goooApp.ui.activity.chat

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.ChatFirebaseModel
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ws.GetOrderChatRequest
import com.fennemex.goooApp.ws.SendMessageRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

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

    private lateinit var messages: ArrayAdapter<String>

    // "system" and "publicSystem" talk with the system, "customer" with the order's driver.
    private val flgSystem get() = intent.getStringExtra("type") != "customer"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // "type" is "system", "publicSystem" or "customer".
        chatSystem = intent.getStringExtra("type") == "system"
        orderId = intent.getStringExtra("orderId")
        findViewById<TextView>(R.id.details).text = orderId?.toIntOrNull()?.let { getString(R.string.screen_order_number, "$it") }
        messages = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        findViewById<ListView>(R.id.messages).adapter = messages
        findViewById<TextView>(R.id.send).setOnClickListener { sendMessage() }
        EventBus.getDefault().register(this)
        api.getOrderChat(GetOrderChatRequest(orderId?.toIntOrNull(), flgSystem, null), accountData.lang, accountData.apiToken).go(this, true) {
            200 { messages.addAll(it.data.orEmpty().map { m -> "${m.sender?.name}: ${m.message}" }) }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }

    private fun sendMessage() {
        val input = findViewById<EditText>(R.id.message)
        if (input.text.isBlank()) return
        api.sendMessage(SendMessageRequest(null, 1, flgSystem, 0, null, input.text.toString(), orderId?.toIntOrNull()), accountData.lang, accountData.apiToken)
            .go(this, false) {
                200 {
                    messages.add("${it.data?.sender?.name}: ${it.data?.message}")
                    input.text.clear()
                }
                300 { flashbar(it.message) }
                201 { flashbar(it.message) }
                400 { flashbar(it.message) }
            }
    }

    /** A message the push service handed on for this chat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(message: ChatFirebaseModel) {
        messages.add(message.message.orEmpty())
    }

    override fun onBackPressed() {
        // Opened from a notification at start: there is no home screen behind this one.
        if (intent.getStringExtra("f") == "splash") startActivity(Intent(this, MainActivity::class.java))
        super.onBackPressed()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
