/*
 * Loads the user's orders once per view creation into orders, which backs both the text rows and
 * the tap handler, and for a tapped order opens a screen chosen by its orderStatus.
 */
package com.fennemex.goooApp.ui.fragment.order

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.order.OrderSuccessfullyActivity
import com.fennemex.goooApp.ui.activity.order.OrderTrackingActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity
import com.fennemex.goooApp.ws.OrderListData
import com.fennemex.goooApp.ws.OrderListRequest
import com.fennemex.goooApp.ws.WebService
import org.koin.android.ext.android.inject

/**
 * The user's orders, newest first; a tap opens the screen for the order's status as
 * SplashActivity.getOrder does (1 waiting for offers, 2 to 4 tracking, 5 to 9 finished).
 */
class OrderListFragment : Fragment() {

    private val api: WebService by inject()
    private val accountData: AccountData by inject()
    /**
     * Its positions must match the rows, so it is cleared and refilled only together with the
     * adapter.
     */
    private val orders = ArrayList<OrderListData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_order_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<ListView>(R.id.order_list)
        // Before the reply arrives the list has no rows, so no tap can index the still empty
        // orders.
        list.setOnItemClickListener { _, _, position, _ -> openOrder(orders[position]) }
        api.orderListUser(OrderListRequest(0, null, null), accountData.lang, accountData.apiToken).go(activity, true) {
            200 {
                orders.clear()
                orders.addAll(it.data)
                // Each order takes two lines. A null total prints as nothing, which leaves status
                // and date four spaces apart.
                list.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1,
                    orders.map { o -> "${o.serial}  ${o.spName}\n${o.status}  ${o.total ?: ""}  ${o.date}" })
            }
            300 { view.context.flashbar(it.message) }
            201 { view.context.flashbar(it.message) }
            400 { view.context.flashbar(it.message) }
        }
    }

    private fun openOrder(order: OrderListData) {
        // Status 0, 10 or any other value outside 1 to 9 opens nothing.
        val screen = when (order.orderStatus) {
            1 -> WaitingOfferActivity::class.java
            in 2..4 -> OrderTrackingActivity::class.java
            in 5..9 -> OrderSuccessfullyActivity::class.java
            else -> return
        }
        // The id goes as text, and comeFrom is set to "orderList" for the opened screen.
        startActivity(Intent(activity, screen).putExtra("orderId", order.id.toString()).putExtra("comeFrom", "orderList"))
    }
}
