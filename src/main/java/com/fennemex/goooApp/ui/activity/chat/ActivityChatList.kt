package com.fennemex.goooApp.ui.activity.chat

import android.os.Bundle
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class ActivityChatList : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)
    }
}
