/*
 * Turns a string into one clickable link in a TextView, coloured blue when flag is 1 and light
 * green for any other value.
 */
package com.fennemex.goooApp.helper

import android.app.Activity
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.fennemex.goooApp.R

fun makeTextUrl(string: String?, textView: TextView, mActivity: Activity, flag: Int) {

    textView.movementMethod = LinkMovementMethod.getInstance()
    // A null string is interpolated as the literal text "null", for both the href and the label.
    textView.text = Html.fromHtml("<a href='$string'>$string</a>")

    if(flag == 1){
        textView.setLinkTextColor(ActivityCompat.getColor(mActivity, R.color.material_blue_900))

    }else{
        textView.setLinkTextColor(ActivityCompat.getColor(mActivity, R.color.material_light_green_A400))
    }
}
