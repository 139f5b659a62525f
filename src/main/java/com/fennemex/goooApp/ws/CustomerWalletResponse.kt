/*
 * Wraps nullable wallet data with a non-null untyped errors value, a message and a status.
 */
package com.fennemex.goooApp.ws

data class CustomerWalletResponse(
	val data: CustomerWalletData?,
	val errors: Any,
	val message: String,
	val status: Int
)
