/*
 * Response wrapper whose data list holds BuildingType entries, next to status, message and an
 * untyped errors value.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class CancelReasonOrderResponse(
    val data: ArrayList<BuildingType>,
    val errors: Any,
    val message: String,
    val status: Int
)
