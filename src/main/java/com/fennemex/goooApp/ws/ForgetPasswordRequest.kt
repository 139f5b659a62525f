/*
 * Carries only the mobile number string, which is required and non-null.
 */
package com.fennemex.goooApp.ws

data class ForgetPasswordRequest(val Mobile: String)
