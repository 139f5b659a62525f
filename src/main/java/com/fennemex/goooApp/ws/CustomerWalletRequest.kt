/*
 * Carries request values as strings; only PageSize and Page must be non-null.
 */
package com.fennemex.goooApp.ws

data class CustomerWalletRequest(
	val Id: String?,
	val CustomerId: String?,
	val ServiceProviderId: String?,
	val PageSize: String,
	val Page: String
)
