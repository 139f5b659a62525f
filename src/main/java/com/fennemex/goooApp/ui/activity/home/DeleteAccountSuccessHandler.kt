/*
 * Handles a GetUserHomeResponse by logging the user out locally. It opens LoginActivity, resets
 * the stored account data, re-enables two views, signs out of FirebaseAuth and then closes
 * MainActivity.
 */
package com.fennemex.goooApp.ui.activity.home

import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.fennemex.goooApp.R
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import com.fennemex.goooApp.ws.GetUserHomeResponse
import org.jetbrains.anko.startActivity

internal class DeleteAccountSuccessHandler(private val activity: MainActivity) : (GetUserHomeResponse) -> Unit {

    override fun invoke(res: GetUserHomeResponse) {
        activity.startActivity<LoginActivity>()
        // Keep the chosen language across the account wipe
        val lang = activity.accountData.lang
        activity.accountData.clear()
        activity.accountData.lang = lang
        activity.accountData.isFirstTime = true
        activity.findViewById<TextView>(R.id.packing).isEnabled = true
        activity.findViewById<TextView>(R.id.send_package).isEnabled = true
        FirebaseAuth.getInstance().signOut()
        activity.finish()
    }
}
