/*
 * Response wrapping a non-null SaveShareAppModel payload with nullable errors, message and status.
 */
package com.fennemex.goooApp.ws

import com.fennemex.goooApp.model.SaveShareAppModel

data class SaveAppInvitationsResponse(
    val data: SaveShareAppModel,
    val errors: Int?,
    val message: String,
    val status: Int
)
