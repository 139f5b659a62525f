/*
 * Pairs a display text with an integer value for a duration.
 */
package com.fennemex.goooApp.model

data class Duration(
    val text: String,
    val value: Int
)
