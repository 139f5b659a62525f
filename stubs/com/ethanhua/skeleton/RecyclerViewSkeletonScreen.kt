// Stand-in for Skeleton (com.ethanhua.skeleton): show() swaps in an adapter of `count` rows of the
// placeholder layout, hide() puts the real adapter back. The rows are drawn without a shimmer.
package com.ethanhua.skeleton

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSkeletonScreen private constructor(builder: Builder) {
    private val recyclerView = builder.recyclerView
    private val actualAdapter = builder.actualAdapter
    private val skeletonAdapter = PlaceholderAdapter(builder.layout, builder.count)
    private val frozen = builder.frozen

    fun show() {
        recyclerView.adapter = skeletonAdapter
        recyclerView.suppressLayout(frozen)
    }

    fun hide() {
        recyclerView.suppressLayout(false)
        recyclerView.adapter = actualAdapter
    }

    private class PlaceholderAdapter(@LayoutRes private val layout: Int, private val count: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        override fun getItemCount() = count
    }

    class Builder(internal val recyclerView: RecyclerView) {
        internal var actualAdapter: RecyclerView.Adapter<*>? = null
        internal var layout = 0
        internal var count = 10
        internal var frozen = true

        fun adapter(adapter: RecyclerView.Adapter<*>) = apply { actualAdapter = adapter }
        fun load(@LayoutRes layout: Int) = apply { this.layout = layout }
        fun count(count: Int) = apply { this.count = count }
        fun frozen(frozen: Boolean) = apply { this.frozen = frozen }

        // Shimmer settings: accepted for the call chain; the placeholder rows are shown plain.
        fun shimmer(shimmer: Boolean) = this
        fun angle(angle: Int) = this
        fun duration(duration: Int) = this
        fun color(@ColorRes color: Int) = this

        fun show() = RecyclerViewSkeletonScreen(this).also { it.show() }
    }
}
