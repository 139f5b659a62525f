/*
 * Reads the current notification flag and language from the host BaseActivity's accountData and
 * sends both together on every change. A switch toggle resends the current language, and a
 * language tap resends the current flag. accountData is written only in the 200 branch. Only a
 * changed language leads to setLocal and recreate, which rebuilds this fragment from the newly
 * saved values.
 */
package com.fennemex.goooApp.ui.activity.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ws.EnableNotificationRequest

/**
 * The notification switch and the language, both saved with the user's setting (api.enableNotification)
 * and kept in accountData; a new language is applied with setLocal and the screen is built again.
 */
class SettingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast requires a BaseActivity host; any other host throws ClassCastException here.
        val activity = requireActivity() as BaseActivity
        val switch = view.findViewById<CompoundButton>(R.id.notification_switch)
        switch.isChecked = activity.accountData.notificationStatus
        // The listener is attached after isChecked is set, so the initial state does not trigger a
        // save.
        switch.setOnCheckedChangeListener { _, checked -> save(activity, checked, activity.accountData.lang) }
        // Any language other than "ar-EG" marks English as checked.
        view.findViewById<CompoundButton>(if (activity.accountData.lang == "ar-EG") R.id.arabic else R.id.english).isChecked = true
        // Tapping the language that is already selected still sends a request; save then skips
        // recreate because the language is unchanged.
        view.findViewById<CompoundButton>(R.id.arabic).setOnClickListener { save(activity, activity.accountData.notificationStatus, "ar-EG") }
        view.findViewById<CompoundButton>(R.id.english).setOnClickListener { save(activity, activity.accountData.notificationStatus, "en-US") }
    }

    private fun save(activity: BaseActivity, notification: Boolean, lang: String) {
        // The request header carries the current language, while the body carries the requested
        // one.
        activity.api.enableNotification(EnableNotificationRequest(notification, lang), activity.accountData.lang, activity.accountData.apiToken)
            .go(activity, true) {
                200 {
                    activity.accountData.notificationStatus = notification
                    // For example, with "en-US" stored and "ar-EG" tapped, the language is stored,
                    // the locale is set and the activity is recreated.
                    if (lang != activity.accountData.lang) {
                        activity.accountData.lang = lang
                        activity.setLocal(lang)
                        activity.recreate()
                    }
                }
                300 { activity.flashbar(it.message) }
                201 { activity.flashbar(it.message) }
                400 { activity.flashbar(it.message) }
            }
    }
}
