/*
 * Response envelope holding one Bonus, with errors typed as Int rather than Any, plus a message
 * and a status.
 */
package com.fennemex.goooApp.ws

import com.fennemex.goooApp.model.Bonus

data class GetInvitationsBonusResponse(
    val data: Bonus,
    val errors: Int,
    val message: String,
    val status: Int
)
