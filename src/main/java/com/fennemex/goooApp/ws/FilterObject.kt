/*
 * Wraps a single non-null integer id in a Serializable object.
 */
package com.fennemex.goooApp.ws

import java.io.Serializable

data class FilterObject(
    val id: Int
):Serializable
