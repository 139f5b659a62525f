/*
 * Describes one image by nullable id, image and imagePath, and is Serializable for Java
 * serialization.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class ImageModel(
    val id: Int?,
    val image: String?,
    val imagePath: String?,
): Serializable
