/*
 * Response wrapping one non-null SavedAddressesRequest with nullable errors, message and status.
 */
package com.fennemex.goooApp.ws

data class SavedAddressesAddress(
    val data: SavedAddressesRequest,
    val errors: Int?,
    val message: String,
    val status: Int
)
