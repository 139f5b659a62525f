package com.fennemex.goooApp.model

import com.fennemex.goooApp.ws.ServiceProviderListModel

/**
 * A banner of the home screen: its image and the shop it stands for.
 */
data class Panar(
    val id: Int?,
    val imagePath: String?,
    val serviceProviderId: Int?
)

/** A shop of the home screen's list, as the shop lists carry it. */
typealias Sp = ServiceProviderListModel
