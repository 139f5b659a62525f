/*
 * Fills a BetterSpinner with string items through an ArrayAdapter and returns the same spinner so
 * calls can be chained.
 */
package com.fennemex.goooApp.helper.libraries

import android.app.Activity
import android.widget.ArrayAdapter

import com.fennemex.goooApp.R
import com.weiwangcn.betterspinner.library.BetterSpinner

fun spinnerAdapter( list: Map<String, Int>,
                    spinner: BetterSpinner,
                    mActivity: Activity
): BetterSpinner {
    // Only the map keys are shown, in the map's iteration order; the Int values are not used here.
    spinner.adapter = ArrayAdapter<String>(mActivity, R.layout.item_spinner, list.keys.toTypedArray())

    return spinner
}

fun spinnerAdapterString( list: ArrayList<String>,
                    spinner: BetterSpinner,
                          mActivity: Activity
): BetterSpinner {
    spinner.adapter = ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, list)

    return spinner
}
