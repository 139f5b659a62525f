/*
 * The dialog holds a listed reason id and optional notes; on confirm it builds a
 * CustomerCancelOrderRequest and passes it to the shared Dialog.cancelOrder extension, which
 * CancelReasonDialog also uses. That extension sends the request. Its 200 branch dismisses the
 * dialog and starts MainActivity, while its failure branches only show a flashbar and leave the
 * dialog open.
 */
package com.fennemex.goooApp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ws.CustomerCancelOrderRequest
import com.fennemex.goooApp.ws.WebService
import org.jetbrains.anko.startActivity

/**
 * Asks before cancelling the order for the chosen reason. On success the app goes back to the
 * home screen.
 */
class CancelConfirmationDialog(
    private val activity: Activity,
    private val api: WebService,
    private val notes: String?,
    private val reasonId: Int,
    private val orderId: Int,
    private val accountData: AccountData
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_confirmation)
        findViewById<View>(R.id.confirm).setOnClickListener { cancelOrder() }
        findViewById<View>(R.id.dismiss).setOnClickListener { dismiss() }
    }

    private fun cancelOrder() =
        cancelOrder(activity, api, accountData, CustomerCancelOrderRequest(reasonId, notes, orderId))
}

/** Cancels the order at the server; on success the app goes back to the home screen. */
internal fun Dialog.cancelOrder(activity: Activity, api: WebService, accountData: AccountData, request: CustomerCancelOrderRequest) =
    api.customerCancelOrder(request, accountData.apiToken, accountData.lang)
        .go(activity, true) {
            200 {
                dismiss()
                activity.startActivity<MainActivity>()
                // Runs after MainActivity is started: it finishes the current activity and those
                // beneath it in the task with the same affinity, so back does not return to the
                // order screens.
                activity.finishAffinity()
            }
            300 { activity.flashbar(it.message) }
            201 { activity.flashbar(it.message) }
            400 { activity.flashbar(it.message) }
        }
