package com.fennemex.goooApp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.fennemex.goooApp.R
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.AddCartFromOtherServiceProviderListener

/**
 * Asks before emptying a cart that holds another provider's products; yes hands the choice to
 * the activity, which must implement AddCartFromOtherServiceProviderListener.
 */
class DeleteCartDialog(private val activity: Activity, private val accountData: AccountData) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_cart)
        findViewById<View>(R.id.confirm).setOnClickListener {
            dismiss()
            (activity as AddCartFromOtherServiceProviderListener).addCartFromOtherServiceProviderListener()
        }
        findViewById<View>(R.id.dismiss).setOnClickListener { dismiss() }
    }
}
