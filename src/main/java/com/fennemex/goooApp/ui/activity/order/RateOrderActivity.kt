/*
 * Collects the store and driver ratings and reviews for the order id in the intent and posts them
 * as one RateOrderRequest. A 200 opens FinishRateActivity and closes this screen. The other
 * statuses handled here show the server message.
 */
package com.fennemex.goooApp.ui.activity.order

import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ws.RateOrderRequest
import org.jetbrains.anko.startActivity

/**
 * Rates a delivered order: the store (packing, quality, value, review, recommendation) and the
 * driver (attitude, delivery time, review); then thanks the user.
 */
class RateOrderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_order)
        // The id is taken as passed, and a null id is sent as null.
        val orderId = intent.getStringExtra("orderId")
        findViewById<TextView>(R.id.details).text = getString(R.string.screen_order_number, orderId)
        findViewById<TextView>(R.id.send).setOnClickListener { rateOrder(orderId) }
    }

    /**
     * Ratings go as strings, e.g. three and a half stars sends "3.5".
     */
    private fun rate(id: Int) = findViewById<RatingBar>(id).rating.toString()

    /**
     * An empty review is sent as an empty string, not null.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    private fun rateOrder(orderId: String?) =
        api.rateOrder(
            RateOrderRequest(rate(R.id.time_rate), null, rate(R.id.attitude_rate), text(R.id.driver_review),
                findViewById<CheckBox>(R.id.recommend).isChecked, rate(R.id.package_rate), rate(R.id.quality_rate), null,
                text(R.id.store_review), rate(R.id.value_rate), orderId, 0, 0),
            accountData.lang, accountData.apiToken
        ).go(this, true) {
            200 {
                startActivity<FinishRateActivity>()
                finish()
            }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
}
