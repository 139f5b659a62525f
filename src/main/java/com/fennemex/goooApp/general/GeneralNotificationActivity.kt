/*
 * Shows a general notification as an image, a title and text, then up to three optional rows that
 * open a web link, the dialler or a shop screen. A row whose value is missing stays hidden.
 */
package com.fennemex.goooApp.general

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.BindingAdapters
import com.fennemex.goooApp.ui.activity.store.StoreActivity

class GeneralNotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_notification)
        BindingAdapters.loadImage(findViewById<ImageView>(R.id.image), intent.getStringExtra("imagePath"))
        intent.getStringExtra("title")?.let { findViewById<TextView>(R.id.title).text = it }
        // Body and code each take a line when present. With only a code the text is that code, and
        // with neither it is empty.
        findViewById<TextView>(R.id.details).text = listOfNotNull(intent.getStringExtra("body"), intent.getStringExtra("code")).joinToString("\n")
        val link = intent.getStringExtra("link")
        val phone = intent.getStringExtra("phone")
        val accountId = intent.getStringExtra("accountId")
        // A shop is named by its account (loaded by account) or by its own id.
        val shopId = (accountId ?: intent.getStringExtra("serviceProviderId"))?.toIntOrNull()
        show(R.id.link, link) { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
        show(R.id.phone, phone) { Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")) }
        // The shop row appears only when the id parses as a number, so "12a" hides it. The type
        // extra is "account" only when accountId supplied the id.
        show(R.id.shop, shopId?.let { getString(R.string.notification_shop) }) {
            Intent(this, StoreActivity::class.java).putExtra("id", shopId).putExtra("type", if (accountId != null) "account" else null)
        }
    }

    /** Shows the view with text when there is one; a tap starts what it names. */
    private fun show(id: Int, text: String?, target: (String) -> Intent) {
        val view = findViewById<TextView>(id)
        // The row is GONE when there is no text, so no tap can reach the listener with a null
        // text, and the text!! below relies on that.
        view.visibility = if (text == null) View.GONE else View.VISIBLE
        view.text = text
        view.setOnClickListener { startActivity(target(text!!)) }
    }
}
