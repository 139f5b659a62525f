/*
 * Validates email syntax with the platform pattern, rejecting empty input first.
 */
package com.fennemex.goooApp.helper.extensions

import android.text.TextUtils
import android.util.Patterns

fun isValidEmail(target: String): Boolean {
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
}
