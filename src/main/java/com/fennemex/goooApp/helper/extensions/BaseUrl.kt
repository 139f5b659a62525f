package com.fennemex.goooApp.helper.extensions

/**
 * Ends with a slash so relative paths can be appended. The system property api.baseUrl points it
 * at another server (the API stand-in on this machine, for runs and tests).
 */
fun baseUrl() = System.getProperty("api.baseUrl") ?: "https://api.service.example/"
