/*
 * Request body for a contact message; every field except FlgUserType may be null.
 */
package com.fennemex.goooApp.ws

data class ContactUsObjectRequest(
    val ContentMessage : String?,
    val Email : String?,
    val MessageType : String?,
    val Name : String?,
    val Title : String?,
    val FlgUserType : String
)
