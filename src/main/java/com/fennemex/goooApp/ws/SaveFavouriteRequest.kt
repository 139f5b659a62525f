/*
 * Request pairing an entity type id with an entity id, both non-null integers.
 */
package com.fennemex.goooApp.ws

data class SaveFavouriteRequest(
    val EntityTypeId: Int,
    val EntityId: Int
)
