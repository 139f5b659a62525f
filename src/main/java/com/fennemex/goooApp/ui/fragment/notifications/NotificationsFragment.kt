/*
 * Shows the user's notifications in a vertical list, filled from one api.getNotificationList call
 * made each time the view is created. Status 200 fills a NotificationsAdapter, and 300, 201 and
 * 400 show the server's message.
 */
package com.fennemex.goooApp.ui.fragment.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.NotificationsAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go

/**
 * Holds no state of its own; everything it needs comes from the BaseActivity host.
 */
class NotificationsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as BaseActivity
        val list = view.findViewById<RecyclerView>(R.id.notificationsList)
        list.layoutManager = LinearLayoutManager(activity)
        // The endpoint path is passed as a text argument, followed by the language and the token.
        activity.api.getNotificationList("Notifications/GetNotificationList", activity.accountData.lang, activity.accountData.apiToken)
            .go(activity, false) {
                200 {
                    // A reply without data shows an empty list.
                    list.adapter = NotificationsAdapter(activity, it.data ?: arrayListOf(), null, activity.api, activity.commonData, activity.accountData)
                }
                300 { activity.flashbar(it.message) }
                201 { activity.flashbar(it.message) }
                400 { activity.flashbar(it.message) }
            }
    }
}
