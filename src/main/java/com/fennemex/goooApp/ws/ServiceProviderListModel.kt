/*
 * Holds one service provider's listing fields as a data class, so equals, hashCode, copy and
 * toString cover every constructor property. Almost every field is nullable, isClosed defaults to
 * false, and imageTypeId must always be supplied.
 */
package com.fennemex.goooApp.ws

import com.fennemex.goooApp.model.GetUserHome

/**
 * isFavorite and getUserHome are var and part of equals and hashCode, so reassigning them changes
 * an instance's hash; the instance may then no longer be found in a HashSet or HashMap it was
 * already stored in.
 */
data class ServiceProviderListModel(
        val address: String?,
        val deliveryAmount: String?,
        val deliveryAmountAvg: String?,
        val deliveryDuration: Double?,
        val distance_in_km: Double?,
        val id: Int?,
        val isClosed: Boolean=false,
        var isFavorite: Boolean,
        val latitude: Double?,
        val longitude: Double?,
        val minOrderValue: Double?,
        val name: String?,
        val offerPrec: Double?,
        val paymentTypeName: String?,
        val profilePicPath: String?,
        val profilePic: String?,
        val rating: Double?,
        val recommendationCount: Int?,
        val reviewsCount: Int?,
        val spTypeBoldMapICon: String?,
        val spTypeHiddenMapIcon: String?,
        val subCategoryName: String?,
        val typeName: String?,
        val entityTypeId: Int?,
        val imageTypeId: Int,
        val logoImage:String?,
        val isContracted:String?,
        val offerString:String?,
        val spPromotionsCouponDesc:String?,
        var getUserHome: GetUserHome?
)
