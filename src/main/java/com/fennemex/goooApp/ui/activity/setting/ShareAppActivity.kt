/*
 * Makes one request for the coupon on create. The share button is enabled and given its click
 * listener only inside the 200 branch, and only when data is non-null; until then the button has
 * neither.
 */
package com.fennemex.goooApp.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go

/** Shows the coupon a friend gets with the user's invitation (api.shareAppCoupon) and shares it. */
class ShareAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_app)
        api.shareAppCoupon("AppInvitations/ShareAppCoupon", accountData.apiToken, accountData.lang).go(this, true) {
            200 { it.data?.let { coupon ->
                findViewById<TextView>(R.id.notes).text = if (accountData.lang == "ar-EG") coupon.notesAr else coupon.notesEn
                findViewById<TextView>(R.id.code).text = coupon.couponCode
                findViewById<TextView>(R.id.share).isEnabled = true
                findViewById<TextView>(R.id.share).setOnClickListener {
                    // Fills a string resource with two values, the coupon code and the store link
                    // built from this app's package name.
                    val text = getString(R.string.share_app_text, coupon.couponCode, "https://play.google.com/store/apps/details?id=$packageName")
                    // A chooser with a null title lets the user pick any app that accepts
                    // plain-text ACTION_SEND.
                    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
                }
            } }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }
}
