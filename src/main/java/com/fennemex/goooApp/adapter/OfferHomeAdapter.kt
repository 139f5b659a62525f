/*
 * The selection is the isSelected flag on the Discount objects in discounts. Each bind reads it
 * for the background, and every tap rewrites it, so the caller's list holds the current choice.
 * onSelect receives the tapped discount after the flags are updated.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.databinding.ItemOfferHomeBinding
import com.fennemex.goooApp.helper.BindingAdapters
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.model.Discount

/**
 * The discounts of the home screen (item_offer_home): picture and name, the selected one in the
 * accent colour. A tap selects it alone and hands it to onSelect.
 */
class OfferHomeAdapter(
    private val mActivity: Activity,
    private val discounts: List<Discount>,
    private val onSelect: (Discount) -> Unit
) : RecyclerView.Adapter<OfferHomeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemOfferHomeBinding.inflate(LayoutInflater.from(mActivity), parent, false))

    override fun getItemCount() = discounts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val discount = discounts[position]
        holder.binding.offerName.text = discount.name
        // imageSm is appended to baseUrl() with no separator added.
        BindingAdapters.loadImage(holder.binding.offerImage, baseUrl() + discount.imageSm)
        holder.binding.constraint.setBackgroundColor(
            ContextCompat.getColor(mActivity, if (discount.isSelected) R.color.bt_color else R.color.white)
        )
        holder.binding.root.setOnClickListener {
            // Clearing every flag keeps at most one discount selected, and notifyDataSetChanged
            // repaints both the old and the new row. Tapping the offer that is already selected
            // still calls onSelect.
            for (value in discounts) value.isSelected = false
            discount.isSelected = true
            notifyDataSetChanged()
            onSelect(discount)
        }
    }

    class ViewHolder(val binding: ItemOfferHomeBinding) : RecyclerView.ViewHolder(binding.root)
}
