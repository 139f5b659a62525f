/*
 * Describes a discount with two image strings, keywords, a name and a mutable selection flag.
 */
package com.fennemex.goooApp.model

data class Discount(
    val imageLg: String,
    val imageSm: String,
    val keyWords: String,
    val name: String,
    var isSelected: Boolean
)
