/*
 * Describes one album image, linked to its service provider by serviceProviderId.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Implements Serializable, so instances can go through Java object serialization.
 */
data class ServiceProviderMenuAllbum(
    val id: Int,
    val image: Any,
    val imagePath: String,
    val serviceProviderId: Int
) : Serializable
