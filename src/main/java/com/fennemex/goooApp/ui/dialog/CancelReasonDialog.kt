package com.fennemex.goooApp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.fennemex.goooApp.R
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ws.CustomerCancelOrderRequest
import com.fennemex.goooApp.ws.WebService

/**
 * Cancels the order with the user's own reason, written as notes instead of a listed reason. On
 * success the app goes back to the home screen.
 */
class CancelReasonDialog(
    private val activity: Activity,
    private val orderId: Int,
    private val api: WebService,
    private val accountData: AccountData
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_reason)
        val notes = findViewById<EditText>(R.id.notes)
        findViewById<View>(R.id.confirm).setOnClickListener {
            if (notes.text.isNullOrEmpty()) {
                notes.error = activity.getString(R.string.invalid_input)
            } else {
                cancelOrder(notes.text.toString())
            }
        }
        findViewById<View>(R.id.dismiss).setOnClickListener { dismiss() }
    }

    private fun cancelOrder(notes: String) =
        cancelOrder(activity, api, accountData, CustomerCancelOrderRequest(null, notes, orderId))
}
