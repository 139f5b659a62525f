/*
 * Loads one order by the id in the intent and shows it. The order is loaded again whenever a push
 * event names the same id. getOrder fetches the order's URL, and a 200 calls showOrder, which
 * subclasses override after calling super; layout is the override point for the view. In this
 * class the action button always opens the cancel reasons with the order's canCancel flag.
 */
package com.fennemex.goooApp.ui.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.ItemOrderDetailsAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.NotificationFirebaseModel
import com.fennemex.goooApp.ws.OrderDetails
import com.fennemex.goooApp.ws.OrderDetailsData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * An order on its way: its number, status, driver and lines; cancelling opens the reasons, which
 * send nothing when the order can no longer be cancelled. OrderSuccessfullyActivity shows a
 * finished order the same way.
 */
open class OrderTrackingActivity : BaseActivity() {

    /**
     * Kept as a string. The URL and the event check use it as it is, and firebaseOrderId gets its
     * int value.
     */
    protected var orderId: String? = null
    private val lines = ArrayList<OrderDetails>()
    /**
     * Read in onCreate before any view lookup. A subclass layout must hold the details, rv and
     * action views that showOrder looks up.
     */
    protected open val layout = R.layout.activity_order_tracking

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        orderId = intent.getStringExtra("orderId")
        // Marks this order as the one in view. A missing or non-numeric id gives 0.
        AddOrderActivity.firebaseOrderId = orderId?.toIntOrNull() ?: 0
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = ItemOrderDetailsAdapter(this, lines, accountData)
        EventBus.getDefault().register(this)
        getOrder()
    }

    /** A status, driver or location change the push service handed on: this order is loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotification(notification: NotificationFirebaseModel) {
        // Events for other orders are ignored. A match loads the whole order again, not just the
        // changed field.
        if (notification.id == orderId) getOrder()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun getOrder() =
        api.getOrder("Orders/GetOrder/$orderId", accountData.lang, accountData.apiToken).go(this, true) {
            // A 200 with no data changes nothing on screen.
            200 { it.data?.let { order -> showOrder(order) } }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }

    protected open fun showOrder(order: OrderDetailsData) {
        // Null parts are dropped, so the text has one line per known value; e.g. an order with no
        // driver yet shows number, status, store, request and amount.
        findViewById<TextView>(R.id.details).text = listOfNotNull(getString(R.string.screen_order_number, order.orderSerial),
            order.status, order.serviceProvider?.let { if (accountData.lang == "ar-EG") it.nameAr else it.nameEn },
            order.driver?.name, order.requestDetails, order.netAmount?.let { "$it ${getString(R.string.le)}" }).joinToString("\n")
        // Clearing before refilling makes a reload replace the lines instead of adding to them.
        lines.clear()
        lines.addAll(order.orderDetails.orEmpty())
        findViewById<RecyclerView>(R.id.rv).adapter?.notifyDataSetChanged()
        findViewById<View>(R.id.action).visibility = View.VISIBLE
        findViewById<View>(R.id.action).setOnClickListener {
            startActivity(Intent(this, CancelOrderReasonsActivity::class.java).putExtra("orderId", orderId)
                .putExtra("canCancel", order.canCancel))
        }
    }
}
