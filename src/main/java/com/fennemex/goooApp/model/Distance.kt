/*
 * Pairs a display text with an integer value for a distance.
 */
package com.fennemex.goooApp.model

data class Distance(
    val text: String,
    val value: Int
)
