/*
 * Shows the server's cancel reasons in a vertical list, with one extra entry of id "0" added at
 * the end. The adapter reports a choice through onReasonSelected, which stores the id and the
 * reason's localized name as notes. onCancelClick then opens one of two dialogs, depending on
 * whether a reason id is set. The order id and whether the send button shows come from intent
 * extras read in onCreate.
 */
package com.fennemex.goooApp.ui.activity.order

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.CancelOrderAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ui.dialog.CancelConfirmationDialog
import com.fennemex.goooApp.ui.dialog.CancelReasonDialog
import com.fennemex.goooApp.ui.fragment.order.ReasonIdListener
import com.fennemex.goooApp.ws.BuildingType

import kotlinx.android.synthetic.main.activity_cancel_order.*

class CancelOrderReasonsActivity : BaseActivity(), ReasonIdListener {

    lateinit var cancelOrderAdapter: CancelOrderAdapter

    // Stays 0 when the "orderId" extra is absent or is the string "null".
    var orderId = 0
    // 0 means no reason chosen; the appended entry also has id "0", so picking it leaves the same
    // state as picking nothing.
    var reasonId = 0
    var canCancel = true
    var notes: String? = null
        private set

    val cancelOrderReasonList: ArrayList<BuildingType> = ArrayList()

    override fun onReasonSelected(reasonId: Int) {
        this.reasonId = reasonId
        // Ids are strings here, so reason 5 matches the entry whose id is "5"; first throws if
        // nothing matches. The Arabic name is used only when lang is "ar-EG".
        notes = cancelOrderReasonList.first { it.id == reasonId.toString() }
            .let { if (accountData.lang == "ar-EG") it.nameAr else it.nameEn }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_order)

        if(intent.getStringExtra("orderId")!=null){
            if(intent.getStringExtra("orderId") == "null"){
                customToast(this, getString(R.string.unknown_erroe))
            }else{
                // toInt throws on any text that is not a whole number.
                orderId = intent.getStringExtra("orderId")!!.toInt()

            }
        }
        canCancel = intent.getBooleanExtra("canCancel",true)
        if(canCancel){
            send.visibility = View.VISIBLE
        }else{
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            send.visibility = View.INVISIBLE
        }


        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        cancelOrderAdapter = CancelOrderAdapter(
            this,
            cancelOrderReasonList,
            accountData
        )
        rv.adapter = cancelOrderAdapter

        // The adapter is built first, since the 200 handler notifies it.
        getCancelReasons()
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }

    fun onCancelClick(view: View) {
        // Also taken when the appended "0" entry is chosen.
        if (reasonId == 0) {
            CancelReasonDialog(this, orderId, api, accountData).show()
        } else {
            CancelConfirmationDialog(this, api, notes, reasonId, orderId, accountData).show()
        }
    }

    private fun getCancelReasons() {
        go(
            api.getCancelReasons("Orders/GetCancelReasons", accountData.lang, accountData.apiToken),
            this,
            true
        ) {

            // The extra entry goes after the server's reasons, so it is last; another call would
            // append a second full set.
            invoke(200) {
                cancelOrderReasonList.addAll(it.data)
                // extra "other" choice after the server's reasons
                cancelOrderReasonList.add(
                    BuildingType(
                        "0",
                        "أخرى",
                        "other",
                        false
                    )
                )
                cancelOrderAdapter.notifyDataSetChanged()
            }

            invoke(300) {
                flashbar(it.message)
            }
            invoke(201) {
                flashbar(it.message)
            }
            invoke(400) {
                flashbar(it.message)
            }
        }
    }
}
