/*
 * Shows the offers for one order and lets the user pick one. getOffers rebuilds the offers list
 * and the ListView on each 200, both at start and whenever a push event names this order. A row
 * click chooses the offer at that position, and a 200 moves to OrderTrackingActivity with the same
 * order id and comeFrom. The cancel button opens the reasons with canCancel always true.
 */
package com.fennemex.goooApp.ui.activity.order

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.NotificationFirebaseModel
import com.fennemex.goooApp.ws.ChooseOfferRequest
import com.fennemex.goooApp.ws.GetOffersByOrderIdData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The drivers' offers for an order waiting for one: choosing an offer starts the tracking; the
 * order can still be cancelled.
 */
class WaitingOfferActivity : BaseActivity() {

    private var orderId: String? = null
    /**
     * Holds the list behind the adapter, so a row position indexes the offer shown in that row.
     */
    private val offers = ArrayList<GetOffersByOrderIdData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waiting_offer)
        orderId = intent.getStringExtra("orderId")
        // Like OrderTrackingActivity, this marks the order in view. The value is 0 when the id is
        // missing or non-numeric.
        AddOrderActivity.firebaseOrderId = orderId?.toIntOrNull() ?: 0
        findViewById<TextView>(R.id.details).text = getString(R.string.screen_order_number, orderId)
        // The listener reads offers at click time, so it follows each reload.
        findViewById<ListView>(R.id.offers).setOnItemClickListener { _, _, position, _ -> chooseOffer(offers[position]) }
        findViewById<TextView>(R.id.action).setOnClickListener {
            // canCancel is always true here, while tracking forwards the order's own flag.
            startActivity(Intent(this, CancelOrderReasonsActivity::class.java).putExtra("orderId", orderId).putExtra("canCancel", true))
        }
        EventBus.getDefault().register(this)
        getOffers()
    }

    /** New offers the push service handed on: this order's are loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotification(notification: NotificationFirebaseModel) {
        // Ids are compared as strings, and events for other orders are ignored.
        if (notification.id == orderId) getOffers()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun getOffers() =
        api.getOfferById("Offers/GetOffersByOrderId/$orderId", accountData.lang, accountData.apiToken).go(this, true) {
            200 {
                offers.clear()
                offers.addAll(it.data)
                // A new adapter is built for each load. Each row reads driver name, amount with
                // currency, time and distance, separated by two spaces.
                findViewById<ListView>(R.id.offers).adapter = ArrayAdapter(this@WaitingOfferActivity, android.R.layout.simple_list_item_1,
                    offers.map { o -> "${o.driver?.name}  ${o.amount} ${getString(R.string.le)}  ${o.strTime}  ${o.strDistance}" })
            }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }

    private fun chooseOffer(offer: GetOffersByOrderIdData) =
        api.chooseOffer(ChooseOfferRequest(offer.id, null, null), accountData.lang, accountData.apiToken).go(this, true) {
            200 {
                startActivity(Intent(this@WaitingOfferActivity, OrderTrackingActivity::class.java)
                    .putExtra("orderId", orderId).putExtra("comeFrom", intent.getStringExtra("comeFrom")))
                // finish drops the wait screen, so back from tracking does not return here.
                finish()
            }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
}
