/*
 * Wraps a nullable payload object with a message and two integer fields, errors and status.
 */
package com.fennemex.goooApp.ws

import com.fennemex.goooApp.model.MassageResponseObject

data class AddMessageResponse(
    val `data`: MassageResponseObject?,
    val errors: Int,
    val message: String,
    val status: Int
)
