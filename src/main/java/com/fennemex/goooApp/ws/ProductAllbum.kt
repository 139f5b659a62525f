/*
 * Serializable image record tying an image path to an account product id.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class ProductAllbum(

	val accountProductId: Int,

	val id: Int,

	val image: String?,

	val imagePath: String
): Serializable
