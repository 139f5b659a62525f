/*
 * listOfCategories is public and holds the selection in each category's selected flag.
 * onBindViewHolder derives the weight and colour from that flag. A tap rewrites all flags,
 * redraws, and then passes the category and its position to the listener.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.store.OnCategoryClickListener
import com.fennemex.goooApp.ws.ServiceProviderCategory

/**
 * The store's menu categories; the selected one is shown bold in the accent colour. Tapping a
 * category selects it alone and reports it to the listener.
 */
class ServiceProviderCategoryAdapter(
    private val mActivity: Activity,
    val listOfCategories: ArrayList<ServiceProviderCategory>,
    private val accountData: AccountData,
    private val type: Int,
    private val onCategoryClickListener: OnCategoryClickListener
) : RecyclerView.Adapter<ServiceProviderCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_service_provider_category, parent, false))

    override fun getItemCount(): Int = listOfCategories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = listOfCategories[position]
        holder.name.text = category.name
        // Both typeface and colour are set in each branch, so a recycled row that was selected
        // goes back to normal black.
        holder.name.setTypeface(null, if (category.selected) Typeface.BOLD else Typeface.NORMAL)
        holder.name.setTextColor(ContextCompat.getColor(mActivity, if (category.selected) R.color.bt_color else R.color.black))
        holder.itemView.setOnClickListener {
            // The position is captured before notifyDataSetChanged, while the holder's position is
            // still current, and that value is what the listener receives.
            val clicked = holder.adapterPosition
            // Clearing every flag first leaves exactly one category selected.
            for (value in listOfCategories) value.selected = false
            category.selected = true
            notifyDataSetChanged()
            onCategoryClickListener.onItemClick(category, clicked)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.category_name)
    }
}
