/*
 * Response wrapping a nullable list of SavedAddressesRequest entries with errors, message, status.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class SavedAddresses(

    val data: ArrayList<SavedAddressesRequest>?,
    val errors: Int?,
    val message: String,
    val status: Int
)
