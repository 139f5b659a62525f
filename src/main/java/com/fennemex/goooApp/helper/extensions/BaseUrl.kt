package com.fennemex.goooApp.helper.extensions

/**
 * Ends with a slash so relative paths can be appended.
 */
fun baseUrl() = "https://api.service.example/"
