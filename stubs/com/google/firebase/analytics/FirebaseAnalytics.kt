// Stand-in for Firebase Analytics (FirebaseAnalytics): events are kept in this process instead of
// being sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** Every logged event, in order: name and parameters (tests read them). */
    val loggedEvents = ArrayList<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
    }

    companion object {
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context) = instance
    }
}
