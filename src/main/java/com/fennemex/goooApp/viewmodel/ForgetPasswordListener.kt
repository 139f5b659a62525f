/*
 * Callback through which ForgetPasswordViewModel reports an invalid mobile number.
 */
package com.fennemex.goooApp.viewmodel

interface ForgetPasswordListener {
    fun setError()

}
