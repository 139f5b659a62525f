/*
 * Lists the user's conversations. One chat-list request fills a plain ListView, and tapping a row
 * opens ChatActivity for that conversation's order and chat type.
 */
package com.fennemex.goooApp.ui.activity.chat

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ws.OrderListRequest

class ActivityChatList : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)
        val list = findViewById<ListView>(R.id.chats)
        api.getChatList(OrderListRequest(0, null, null), accountData.apiToken, accountData.lang).go(this, true) {
            200 {
                val chats = it.data
                // Each row is the last message of one conversation, under the other person's name.
                list.adapter = ArrayAdapter(this@ActivityChatList, android.R.layout.simple_list_item_1,
                    chats.map { m -> "${if (m.isSender == true) m.reciever?.name else m.sender?.name}: ${m.message}" })
                // The click reads from chats captured in this 200 block, so a row position always
                // matches the list the adapter was built from.
                list.setOnItemClickListener { _, _, position, _ ->
                    startActivity(Intent(this@ActivityChatList, ChatActivity::class.java)
                        .putExtra("orderId", chats[position].orderId?.toString())
                        .putExtra("type", if (chats[position].flgSystem) "system" else "customer"))
                }
            }
            // For 300, 201 and 400 only the server message shows, and the list stays empty.
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }
}
