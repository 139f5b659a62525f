/*
 * Wraps a home-screen reply around a GetUserHome payload; unlike the neighbouring replies, errors
 * is typed as Int.
 */
package com.fennemex.goooApp.ws

import com.fennemex.goooApp.model.GetUserHome

data class GetUserHomeResponse(
    val data: GetUserHome,
    val errors: Int,
    val message: String,
    val status: Int
)
