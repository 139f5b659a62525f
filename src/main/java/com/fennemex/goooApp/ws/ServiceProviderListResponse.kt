/*
 * Wraps a list of ServiceProviderListModel items with a message, a status code and untyped errors.
 */
package com.fennemex.goooApp.ws

data class ServiceProviderListResponse(
    val data: ArrayList<ServiceProviderListModel>,
    val errors: Any,
    val message: String,
    val status: Int
)
