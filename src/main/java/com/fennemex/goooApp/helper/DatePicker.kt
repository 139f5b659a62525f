/*
 * Shows a date picker seeded from one shared calendar. When a date is picked, it is written into
 * that calendar, shown as yyyy-MM-dd in the given TextView and stored as epoch seconds in
 * pickedDateSeconds. Because myCalendar is module-level, every picker opens on the last picked
 * date and all callers share the result.
 */
package com.fennemex.goooApp.helper

import android.app.Activity
import android.app.DatePickerDialog
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

var pickedDateSeconds: Long = 0
val myCalendar: Calendar = Calendar.getInstance()

fun datePicker(tv: TextView, mActivity: Activity): Long{
    DatePickerDialog(
        mActivity,
        datePickerDialog(tv, mActivity),
        (myCalendar.get(Calendar.YEAR)),
        (myCalendar.get(Calendar.MONTH)),
        (myCalendar.get(Calendar.DAY_OF_MONTH))
    ).show()
    return myCalendar.time.time
}

fun datePickerDialog(tv: TextView, mActivity: Activity): DatePickerDialog.OnDateSetListener  {
    return DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        myCalendar.set(Calendar.YEAR, year)
        // monthOfYear is zero-based, as Calendar.MONTH is, so it is stored without adjustment.
        myCalendar.set(Calendar.MONTH, monthOfYear)
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        updateLabel(tv, mActivity)
    }
}

private fun updateLabel(tv: TextView, mActivity: Activity) {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    tv.text = dateFormat.format(myCalendar.time)
    // Dividing by 1000 turns milliseconds into seconds, for example 1,700,000,000,000 ms becomes
    // 1,700,000,000.
    pickedDateSeconds = myCalendar.time.time / 1000
}
