/*
 * A function object for a failed favourite request: shows the response message on the store
 * activity and makes the like button clickable again.
 */
package com.fennemex.goooApp.ui.activity.store

import com.like.LikeButton
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.ws.ResEmpty

internal class MakeFavFailure(private val activity: StoreActivity, private val likeButton: LikeButton) : (ResEmpty) -> Unit {
    override fun invoke(res: ResEmpty) {
        activity.flashbar(res.message)
        likeButton.isClickable = true
    }
}
