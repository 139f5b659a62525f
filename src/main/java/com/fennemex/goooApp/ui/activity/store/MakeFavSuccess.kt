/*
 * Handles a successful favorite request by setting StoreActivity.makeFav and letting the like
 * button be clicked again.
 */
package com.fennemex.goooApp.ui.activity.store

import com.like.LikeButton
import com.fennemex.goooApp.ws.ResEmpty

internal class MakeFavSuccess(private val likeButton: LikeButton) : (ResEmpty) -> Unit {
    override fun invoke(res: ResEmpty) {
        StoreActivity.makeFav = true
        likeButton.isClickable = true
    }
}
