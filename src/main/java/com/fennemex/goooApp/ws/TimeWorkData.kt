/*
 * Holds one day's working hours for a service provider; no field is nullable and times are
 * strings.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class TimeWorkData(
        val day: Int,
        val fromTime: String,
        val id: Int,
        val serviceProviderId: Int,
        val toTime: String,
        val isWorkDay: Boolean
): Serializable
