/*
 * Groups a receipt's amount, notes and image list into one Serializable value.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable
import java.util.ArrayList

data class ReceiptModel (
        val receiptAmount:Double?,
        val receiptNotes:String?,
        val receiptAllbum:ArrayList<ImageModel>?
) : Serializable
