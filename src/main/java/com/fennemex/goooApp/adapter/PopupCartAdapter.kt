/*
 * Each row is read straight from productCartList when bound, and nothing is computed here. The
 * caller must notify the adapter after changing that list for the popup to show the change.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.store.OnItemCartClick
import com.fennemex.goooApp.ws.ProductDetails

/**
 * Shows the cart rows of the popup: quantity, name and row total. Tapping a row hands over to the
 * host, which must implement OnItemCartClick.
 */
class PopupCartAdapter(
    private val mActivity: Activity,
    private val productCartList: ArrayList<ProductDetails>,
    private val accountData: AccountData
) : RecyclerView.Adapter<PopupCartAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_popup_cart, parent, false))

    override fun getItemCount(): Int = productCartList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = productCartList[position]
        // A quantity of 3 shows as "3 x", placed before the name.
        holder.quantity.text = "${product.quantity} x"
        holder.name.text = product.name
        // totalPrice is printed as stored, followed by the R.string.le text; it is not multiplied
        // by quantity here.
        holder.price.text = "${product.totalPrice} ${mActivity.getString(R.string.le)}"
        // Every row makes the same call with no position or product. The cast throws
        // ClassCastException if the activity does not implement OnItemCartClick.
        holder.itemView.setOnClickListener { (mActivity as OnItemCartClick).onItemCartClick() }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val quantity: TextView = view.findViewById(R.id.quantity)
        val name: TextView = view.findViewById(R.id.product_name)
        val price: TextView = view.findViewById(R.id.price)
    }
}
