package com.fennemex.goooApp.ui.activity.updateProfile

import android.os.Bundle
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class WalletTransactionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_transaction)
    }
}
