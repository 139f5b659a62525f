/*
 * Numeric checks that accept Arabic-Indic digits: isNumeric converts them to ASCII through
 * arabicToDecimal and then tests whether the result parses as a Double.
 */
package com.fennemex.goooApp.helper

fun isNumeric(str: String): Boolean {
    return arabicToDecimal(str).toDoubleOrNull() != null;
}

// Maps Arabic-Indic and Eastern Arabic-Indic digits to ASCII digits
fun arabicToDecimal(number: String): String {
    val chars = CharArray(number.length)
    for (i in 0 until number.length) {
        var ch: Char = number.get(i)
        if (ch.toInt() in 0x0660..0x0669) {
            // Example: U+0663 minus (0x0660 - 0x30) gives 0x33, which is '3'; any other character
            // is copied as is.
            ch -= 0x0660 - '0'.toInt()
        } else if (ch.toInt() in 0x06f0..0x06F9) {
            ch -= 0x06f0 - '0'.toInt()
        }
        chars[i] = ch
    }
    return String(chars)
}
