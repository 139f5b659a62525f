/*
 * Shows the no-internet layout, and its button handler exits by finishing this activity and every
 * activity below it that shares its affinity.
 */
package com.fennemex.goooApp.ui.activity.intro

import android.os.Bundle
import android.view.View
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class ErrorInternetClass : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
    }

    fun onGooClick(view: View) {
        finishAffinity()
    }
}
