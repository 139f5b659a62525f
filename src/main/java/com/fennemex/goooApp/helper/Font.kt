/*
 * Applies an asset font chosen by locale, a text size and an optional bold style to a view.
 * setFont picks the Arabic Kufi font for "ar-EG" and JosefinSans for every other locale string,
 * then setFontLang loads the typeface from assets and applies it. The plain function form lets
 * Java callers pass the activity. Views of any other type are left unchanged.
 */
package com.fennemex.goooApp.helper

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

fun Activity.setFont(view: View, local: String, size: Float, style: String) {
    when (local) {
        "ar-EG" -> setFontLang("fonts/Droid.Arabic.Kufi_DownloadSoftware.iR_.ttf", view, size, style)
        else -> setFontLang("fonts/JosefinSans-Regular.ttf", view, size, style)
    }
}

@JvmName("setFontOn")
fun setFont(activity: Activity, view: View, local: String, size: Float, style: String) =
    activity.setFont(view, local, size, style)

fun Activity.setFontLang(font: String, view: View, size: Float, style: String) {
    if (view is TextView) {
        view.textSize = size
        // The style is compared exactly with "bold"; any other value, including "Bold", gives the
        // regular typeface.
        if (style == "bold") {
            // Typeface.createFromAsset loads the font file on each call.
            view.setTypeface(Typeface.createFromAsset(this.assets, font), Typeface.BOLD)
        } else {
            view.typeface = Typeface.createFromAsset(this.assets, font)
        }
    } else if (view is EditText) {
        val face = Typeface.createFromAsset(this.assets, font)
        if (style == "bold") {
            view.setTypeface(face, Typeface.BOLD)
        } else {
            view.typeface = face
        }
    } else if (view is Button) {
        val face = Typeface.createFromAsset(this.assets, font)
        if (style == "bold") {
            view.setTypeface(face, Typeface.BOLD)
        } else {
            view.typeface = face
        }
    }
}
