/*
 * Shows an order update from a notification and, on a tap, fetches the order and opens the screen
 * for its current status. The intent's title, body and orderId fill the texts, while EntityTypeId
 * and flgSystem only matter when openOrder routes a running order.
 */
package com.fennemex.goooApp.general

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ui.activity.chat.ChatActivity
import com.fennemex.goooApp.ui.activity.order.OrderSuccessfullyActivity
import com.fennemex.goooApp.ui.activity.order.OrderTrackingActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity

class ChangeStatusActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_status)
        intent.getStringExtra("title")?.let { findViewById<TextView>(R.id.title).text = it }
        // The order number line comes first, then the body, or an empty second line when there is
        // no body.
        findViewById<TextView>(R.id.details).text =
            "${getString(R.string.screen_order_number, intent.getStringExtra("orderId"))}\n${intent.getStringExtra("body") ?: ""}"
        findViewById<TextView>(R.id.open).setOnClickListener { openOrder() }
    }

    /** The order's screen for its status, as the start screen picks it: a chat message opens its chat while the order runs. */
    private fun openOrder() {
        // Fetches the order again, so routing follows its status at the time of the tap.
        api.getOrder("Orders/GetOrder/" + intent.getStringExtra("orderId"), accountData.lang, accountData.apiToken).go(this, true) {
            200 {
                // When data is missing this becomes the text "null", but orderStatus is then null
                // too, so no screen starts.
                val id = it.data?.id.toString()
                // Statuses outside 1 to 9 open nothing. For example, status 3 with EntityTypeId
                // "99" and flgSystem "false" opens ChatActivity with type customer, and status 3
                // without "99" opens tracking.
                when (it.data?.orderStatus) {
                    1 -> startActivity(Intent(this@ChangeStatusActivity, WaitingOfferActivity::class.java).putExtra("orderId", id).putExtra("comeFrom", "notification"))
                    in 2..4 -> startActivity(
                        if (intent.getStringExtra("EntityTypeId") == "99") Intent(this@ChangeStatusActivity, ChatActivity::class.java).putExtra("orderId", id)
                            .putExtra("type", if (intent.getStringExtra("flgSystem") == "true") "system" else "customer")
                        else Intent(this@ChangeStatusActivity, OrderTrackingActivity::class.java).putExtra("orderId", id).putExtra("comeFrom", "notification")
                    )
                    in 5..9 -> startActivity(Intent(this@ChangeStatusActivity, OrderSuccessfullyActivity::class.java).putExtra("orderId", id))
                }
            }
            // These answer codes only show the answer's message.
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }
}
