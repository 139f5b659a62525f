/*
 * Makes one customerWallet request with the user's id; its 200 branch sets the balance line and
 * lists the transactions. It uses the row and showList helpers kept here, which CouponsActivity
 * also uses. In row, any nature other than 1 prints a minus sign.
 */
package com.fennemex.goooApp.ui.activity.updateProfile

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ws.CustomerWalletRequest
import com.fennemex.goooApp.ws.WalletTran

/** The wallet balance and its transactions (api.customerWallet). */
class WalletTransactionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_transaction)
        api.customerWallet(accountData.lang, accountData.apiToken, CustomerWalletRequest(null, accountData.userId.toString(), null, "100", "0"))
            .go(this, true) {
                200 {
                    // A null data shows 0.0 after the balance label.
                    findViewById<TextView>(R.id.balance).text = "${getString(R.string.balance)} ${it.data?.walletBalance ?: 0.0}"
                    // A null data or null transaction list shows an empty list.
                    showList(findViewById(R.id.list), it.data?.customerWalletTran.orEmpty().map { tran -> tran.row() })
                }
                300 { flashbar(it.message) }
                201 { flashbar(it.message) }
                400 { flashbar(it.message) }
            }
    }
}

/** One line of a wallet or coupon transaction: date, notes and the signed value (nature 1 adds, 2 takes). */
internal fun WalletTran.row() = "$date  ${notes.orEmpty()}  ${if (nature == 1) "+" else "-"}$value"

/**
 * Sets a new adapter on every call, so each refresh rebuilds the whole list of plain one-line
 * rows.
 */
internal fun BaseActivity.showList(list: ListView, rows: List<String>) {
    list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
}
