/*
 * Reads the provider from the "serviceProvider" extra, writes a header line from it, then requests
 * the reviews once and shows each one as a two-line row. A missing extra leaves the header fields
 * blank, the count at 0, and the request id null.
 */
package com.fennemex.goooApp.ui.activity.store

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ws.GetDriverReviewsRequest
import com.fennemex.goooApp.ws.GetServiceProviderByIdResponse

/**
 * The shop's rating and its customers' reviews, newest first.
 */
class ReviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review)
        val serviceProvider = intent.getSerializableExtra("serviceProvider") as GetServiceProviderByIdResponse?
        val name = if (accountData.lang == "ar-EG") serviceProvider?.nameAr else serviceProvider?.nameEn
        findViewById<TextView>(R.id.details).text =
            "${name ?: ""}  ${serviceProvider?.rating ?: ""} (${serviceProvider?.reviewsCount ?: 0} ${getString(R.string.reviews)})"
        api.getServiceProviderReviews(
            GetDriverReviewsRequest(serviceProvider?.id?.toString(), null, null, "0", "10"),
            accountData.lang, accountData.apiToken
        ).go(this, true) {
            200 { res ->
                findViewById<ListView>(R.id.reviews).adapter = ArrayAdapter(
                    this@ReviewActivity, android.R.layout.simple_list_item_1,
                    res.data.map { "${it.name ?: ""}  ${it.rate ?: ""}\n${it.review ?: ""}" })
            }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }
}
