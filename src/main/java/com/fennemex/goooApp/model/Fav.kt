/*
 * Wraps a single mutable Boolean, visibleFav, that can be flipped in place.
 */
package com.fennemex.goooApp.model

data class Fav(
    var visibleFav: Boolean,
)
