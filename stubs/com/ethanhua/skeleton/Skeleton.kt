// Stand-in for Skeleton (com.ethanhua.skeleton): Skeleton.bind(recyclerView) starts the builder of a
// placeholder-row screen.
package com.ethanhua.skeleton

import androidx.recyclerview.widget.RecyclerView

object Skeleton {
    @JvmStatic
    fun bind(recyclerView: RecyclerView) = RecyclerViewSkeletonScreen.Builder(recyclerView)
}
