package com.fennemex.goooApp.general

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.BindingAdapters

class GeneralNotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_notification)
        BindingAdapters.loadImage(findViewById<ImageView>(R.id.image), intent.getStringExtra("imagePath"))
        intent.getStringExtra("title")?.let { findViewById<TextView>(R.id.title).text = it }
        findViewById<TextView>(R.id.details).text = intent.getStringExtra("body")
    }
}
