/*
 * Shows the same no-internet layout, but its button finishes only this activity, so control
 * returns to the activity below it in the back stack.
 */
package com.fennemex.goooApp.ui.activity.intro

import android.os.Bundle
import android.view.View
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class NoInternetClass : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
    }

    fun onGooClick(view: View) {
        finish()
    }
}
