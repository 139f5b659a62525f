/*
 * Inflates dialog_warning on creation and wires its two buttons; the activity passed in is kept so
 * that confirm can end it.
 */
package com.fennemex.goooApp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.fennemex.goooApp.R

/**
 * Asks before leaving the app; yes closes every screen of the task.
 */
class WarningDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_warning)
        findViewById<View>(R.id.confirm).setOnClickListener {
            // Dismissed first so the dialog is not left on an activity that is finishing.
            dismiss()
            activity.finishAffinity()
        }
        findViewById<View>(R.id.dismiss).setOnClickListener { dismiss() }
    }
}
