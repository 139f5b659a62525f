/*
 * The selection lives in the selected flag of each ServiceProviderType in the caller's types list,
 * so it survives rebinding and the caller sees it in the same objects. onBindViewHolder reads that
 * flag for the background colour. A tap rewrites every flag, redraws and then notifies the
 * listener.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.databinding.ItemCatHomeBinding
import com.fennemex.goooApp.helper.BindingAdapters
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.ui.activity.home.OnItemHomClickListener
import com.fennemex.goooApp.ws.ServiceProviderType

/**
 * The service types of the home screen (item_cat_home): icon and name in the user's language, the
 * selected one in the accent colour. A tap selects it alone and reports it to the listener.
 */
class HomeCategoryAdapter(
    private val mActivity: Activity,
    private val types: ArrayList<ServiceProviderType>,
    private val lang: String,
    private val listener: OnItemHomClickListener
) : RecyclerView.Adapter<HomeCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCatHomeBinding.inflate(LayoutInflater.from(mActivity), parent, false))

    override fun getItemCount() = types.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = types[position]
        // Any lang other than exactly "ar-EG" shows nameEn.
        holder.binding.category.text = if (lang == "ar-EG") type.nameAr else type.nameEn
        // imagePath is appended to baseUrl() as it stands, with no separator added.
        BindingAdapters.loadImage(holder.binding.icon, baseUrl() + type.imagePath)
        holder.binding.constrain.setBackgroundColor(
            ContextCompat.getColor(mActivity, if (type.selected) R.color.bt_color else R.color.white)
        )
        holder.binding.root.setOnClickListener {
            // Clearing every flag first leaves at most one type selected. notifyDataSetChanged
            // then repaints both the old and the new background.
            for (value in types) value.selected = false
            type.selected = true
            notifyDataSetChanged()
            listener.onItemClick(type, holder.adapterPosition)
        }
    }

    class ViewHolder(val binding: ItemCatHomeBinding) : RecyclerView.ViewHolder(binding.root)
}
