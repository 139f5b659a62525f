/*
 * Two levels of adapters share the Feature objects. The outer one binds a feature's name and gives
 * its featureRv a fresh DetailsAdapter on every bind. Each DetailsAdapter reads and writes the
 * selected flags of that feature's details. Price changes reach the host as paired addAddition and
 * removeAddition calls, one per check and one per uncheck, so the host's running total follows the
 * flags.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.databinding.ItemFeatureBinding
import com.fennemex.goooApp.ui.activity.OnAdditionClick
import com.fennemex.goooApp.ws.Feature

/**
 * One row per product feature (item_feature), with a check box per choice in its featureRv.
 * Checking or unchecking a choice stores it in FeatureDetail.selected and hands its price to the
 * host, which must implement OnAdditionClick. A feature without allowmultiSelect keeps one choice:
 * checking one unchecks the others.
 */
class ItemFeaturesAdapter(
    private val mActivity: Activity,
    private val features: ArrayList<Feature>
) : RecyclerView.Adapter<ItemFeaturesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemFeatureBinding.inflate(LayoutInflater.from(mActivity), parent, false))

    override fun getItemCount(): Int = features.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.feature.text = features[position].name
        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the previous feature's choices.
        holder.binding.featureRv.layoutManager = LinearLayoutManager(mActivity)
        holder.binding.featureRv.adapter = DetailsAdapter(features[position])
    }

    class ViewHolder(val binding: ItemFeatureBinding) : RecyclerView.ViewHolder(binding.root)

    /** The choices of one feature, a check box each. */
    private inner class DetailsAdapter(private val feature: Feature) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The row view is a bare CheckBox built in code, with no layout file.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(CheckBox(mActivity)) {}

        override fun getItemCount(): Int = feature.featureDetails.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val detail = feature.featureDetails[position]
            val box = holder.itemView as CheckBox
            // The old listener is dropped before isChecked is set. Otherwise restoring a recycled
            // box's state would fire it and add or remove a price the user never picked.
            box.setOnCheckedChangeListener(null)
            // For example, a detail "Cheese" with additionalAmount 5 reads "Cheese (+5 " followed
            // by the R.string.le text and ")". An amount of 0 or less shows the name alone.
            box.text = if (detail.additionalAmount > 0) "${detail.name} (+${detail.additionalAmount} ${mActivity.getString(R.string.le)})" else detail.name
            box.isChecked = detail.selected
            box.setOnCheckedChangeListener { _, isChecked ->
                detail.selected = isChecked
                if (isChecked) {
                    (mActivity as OnAdditionClick).addAddition(detail.additionalAmount)
                    // For a single-choice feature, every other selected detail is unchecked and
                    // its price removed, so the host holds one price for the feature.
                    // notifyItemChanged redraws just those boxes, and their rebind does not fire
                    // this listener because it is cleared first.
                    if (!feature.allowmultiSelect) feature.featureDetails.forEachIndexed { i, other ->
                        if (other !== detail && other.selected) {
                            other.selected = false
                            (mActivity as OnAdditionClick).removeAddition(other.additionalAmount)
                            notifyItemChanged(i)
                        }
                    }
                } else {
                    (mActivity as OnAdditionClick).removeAddition(detail.additionalAmount)
                }
            }
        }
    }
}
