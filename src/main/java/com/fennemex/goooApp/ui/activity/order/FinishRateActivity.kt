/*
 * Final screen of the order flow; closing it or pressing back leads to the main screen.
 */
package com.fennemex.goooApp.ui.activity.order

import android.os.Bundle
import android.view.View

import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.ui.activity.home.MainActivity

import org.jetbrains.anko.startActivity

class FinishRateActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finish_order)
    }

    fun onCloseClick(view: View) {
        onBackPressed()
    }


    override fun onBackPressed() {
        startActivity<MainActivity>()
        // Clears the remaining activities of this task, so back cannot return into the order
        // screens.
        finishAffinity()
    }

}
