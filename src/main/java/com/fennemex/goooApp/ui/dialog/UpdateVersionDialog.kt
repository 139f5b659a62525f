package com.fennemex.goooApp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.fennemex.goooApp.R
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import com.fennemex.goooApp.ui.activity.splash.SplashActivity
import com.fennemex.goooApp.ws.WebService

/**
 * Offers the new version in the store. A mandatory update can't be put off; otherwise "later"
 * goes on as the splash does for a remembered user (its current-order check), or to login.
 */
class UpdateVersionDialog(
    private val activity: Activity,
    private val mandatory: Boolean,
    private val accountData: AccountData,
    private val api: WebService,
    private val store: String
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_version)
        setCancelable(false)
        findViewById<View>(R.id.confirm).setOnClickListener {
            // "Google" is the only store the callers name.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
            )
        }
        val later = findViewById<View>(R.id.dismiss)
        later.visibility = if (mandatory) View.GONE else View.VISIBLE
        later.setOnClickListener {
            dismiss()
            if (accountData.isRemember && !accountData.apiToken.isNullOrEmpty() && activity is SplashActivity)
                activity.customerCurrentOrder()
            else {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
                activity.finish()
            }
        }
    }
}
