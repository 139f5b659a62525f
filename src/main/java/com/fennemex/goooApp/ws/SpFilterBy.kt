/*
 * Holds one filter option named in Arabic and English.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

/**
 * Only checked is mutable and non-null, so selection toggles in place.
 */
data class SpFilterBy (
	val id: Int?,
	val nameAr: String?,
	val nameEn: String?,
	var checked :Boolean
): Serializable
