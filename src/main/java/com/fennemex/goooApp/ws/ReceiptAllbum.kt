/*
 * Wraps a single nullable Image string in an immutable value.
 */
package com.fennemex.goooApp.ws

data class ReceiptAllbum (
        val Image:String?
)
