package com.fennemex.goooApp.helper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// returns the current date and time in 12-hour form
fun getDate(): String {
    val calendar = Calendar.getInstance()
    val now: Int = calendar.get(Calendar.HOUR_OF_DAY)
    var showNow: String
    // Hours 12 to 23 are PM. Hour 12 stays 12 and 13 becomes 1. Hours 0 to 11 print as they are,
    // so midnight shows as 0AM.
    if (now >= 12) {
        val newTime = if (now > 12) now - 12 else now
        val date = SimpleDateFormat("yyyy/MM/dd", Locale("en")).format(Date())
        showNow = date + " " + newTime + ":" + calendar.get(Calendar.MINUTE).toString().padStart(2, '0') + "PM"
    } else {
        val date = SimpleDateFormat("yyyy/MM/dd", Locale("en")).format(Date())
        showNow = date + " " + now + ":" + calendar.get(Calendar.MINUTE).toString().padStart(2, '0') + "AM"
    }

    return showNow
}


/**
 * offsetMillis is an offset in milliseconds from now. For example, 3,600,000 gives the time one hour ahead,
 * formatted as yyyy-MM-dd hh:mm a.
 */
fun getTimeAndDate (offsetMillis: Long): String {
    val timeMillis = offsetMillis + System.currentTimeMillis()
    return SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH).format(timeMillis)
}
