/*
 * Reuses OrderTrackingActivity's loading and display with its own layout, and turns the action
 * button into rating. The button shows only when orderStatus is 5 and opens RateOrderActivity for
 * this order.
 */
package com.fennemex.goooApp.ui.activity.order

import android.content.Intent
import android.view.View
import com.fennemex.goooApp.R
import com.fennemex.goooApp.ws.OrderDetailsData

/**
 * A finished (delivered or cancelled) order; a delivered one can be rated.
 */
class OrderSuccessfullyActivity : OrderTrackingActivity() {

    override val layout = R.layout.activity_order_successfully

    override fun showOrder(order: OrderDetailsData) {
        super.showOrder(order)
        findViewById<View>(R.id.action).visibility = if (order.orderStatus == 5) View.VISIBLE else View.GONE
        // Because this listener is set after super.showOrder, it replaces the parent's cancel
        // listener.
        findViewById<View>(R.id.action).setOnClickListener {
            startActivity(Intent(this, RateOrderActivity::class.java).putExtra("orderId", orderId))
        }
    }
}
