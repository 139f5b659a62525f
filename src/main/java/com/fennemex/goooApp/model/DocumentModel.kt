/*
 * Describes a document type with an optional name, a renewal flag, a nullable list of driver
 * documents and an id.
 */
package com.fennemex.goooApp.model

data class DocumentModel(
    val documentName: String?,
    val flgRenewal: Boolean,
    val driverDocuments: ArrayList<DriverDocument>?,
    val id: Int
)
