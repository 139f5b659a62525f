package com.fennemex.goooApp.ui.activity.store

import android.os.Bundle
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.ws.GetServiceProviderByIdResponse

class ReviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review)
        val serviceProvider = intent.getSerializableExtra("serviceProvider") as GetServiceProviderByIdResponse?
        val name = if (accountData.lang == "ar-EG") serviceProvider?.nameAr else serviceProvider?.nameEn
        findViewById<TextView>(R.id.details).text =
            "${name ?: ""}  ${serviceProvider?.rating ?: ""} (${serviceProvider?.reviewsCount ?: 0} ${getString(R.string.reviews)})"
    }
}
