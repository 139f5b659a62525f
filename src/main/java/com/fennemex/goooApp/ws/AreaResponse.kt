/*
 * Wraps a list of AreaModel entries with an integer status, a message and a nullable errors value.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class AreaResponse(
    val data: ArrayList<AreaModel>,
    val errors: Int?,
    val message: String,
    val status: Int
)
