/*
 * One StoreItemMenuAdapter is nested per category inside the outer list, built fresh on each bind
 * from item.products. The outer adapter's positions are the section indexes reported to the host,
 * so they follow the order of items.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.ui.activity.store.ScrollToCategoryWhenItemClick
import com.fennemex.goooApp.ws.GetServiceProviderProductsItem

/**
 * One section per menu category: its name, then its products (StoreItemMenuAdapter). Tapping the
 * name tells the host, which must implement ScrollToCategoryWhenItemClick, which section it is.
 */
class StoreItemCategoryMenuAdapter(
    private val mActivity: Activity,
    private val items: ArrayList<GetServiceProviderProductsItem>
) : RecyclerView.Adapter<StoreItemCategoryMenuAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_store_item_category_menu, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // Each bind replaces the inner layout manager and adapter, so a recycled section shows
        // only the products of its new category.
        holder.products.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        holder.products.adapter = StoreItemMenuAdapter(mActivity, item.products)
        holder.name.setOnClickListener {
            (mActivity as ScrollToCategoryWhenItemClick).scrollToCategoryWhenItemClick(holder.adapterPosition)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.category_name)
        val products: RecyclerView = view.findViewById(R.id.products)
    }
}
