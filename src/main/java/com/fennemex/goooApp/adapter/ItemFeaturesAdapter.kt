package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.ui.activity.OnAdditionClick
import com.fennemex.goooApp.ws.Feature

/**
 * One row per product feature, with a check box per choice. Checking or unchecking a choice
 * stores it in FeatureDetail.selected and hands its price to the host, which must implement
 * OnAdditionClick. A feature without allowmultiSelect keeps one choice: checking one unchecks
 * the others.
 */
class ItemFeaturesAdapter(
    private val mActivity: Activity,
    private val features: ArrayList<Feature>
) : RecyclerView.Adapter<ItemFeaturesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_feature_group, parent, false))

    override fun getItemCount(): Int = features.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feature = features[position]
        holder.name.text = feature.name
        holder.details.removeAllViews()
        val boxes = ArrayList<CheckBox>()
        for (detail in feature.featureDetails) {
            val box = CheckBox(mActivity)
            box.text = if (detail.additionalAmount > 0) "${detail.name} (+${detail.additionalAmount} ${mActivity.getString(R.string.le)})" else detail.name
            box.isChecked = detail.selected
            box.setOnCheckedChangeListener { _, isChecked ->
                detail.selected = isChecked
                if (isChecked) {
                    (mActivity as OnAdditionClick).addAddition(detail.additionalAmount)
                    if (!feature.allowmultiSelect) boxes.filter { it != box && it.isChecked }.forEach { it.isChecked = false }
                } else {
                    (mActivity as OnAdditionClick).removeAddition(detail.additionalAmount)
                }
            }
            boxes.add(box)
            holder.details.addView(box)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.feature_name)
        val details: LinearLayout = view.findViewById(R.id.feature_details)
    }
}
