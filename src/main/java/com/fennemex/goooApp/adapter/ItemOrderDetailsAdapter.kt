/*
 * Shows an order's line items in a RecyclerView, with one row layout that has two modes. A row
 * whose productId is null shows only a quantity label and the product description. Any other row
 * shows the full card: image, total price, name, category, info, an optional feature note, and a
 * quantity-times-price label. When accountData.lang is "ar-EG", the parts of both labels are
 * swapped. ViewHolder looks up every view once so binding only sets text and visibility.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.libraries.glide.loadImage
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ws.OrderDetails

class ItemOrderDetailsAdapter(
    private val mActivity: Activity,
    private val orderItemList: ArrayList<OrderDetails>,
    val accountData: AccountData
) : RecyclerView.Adapter<ItemOrderDetailsAdapter.ViewHolder>() {

    /**
     * The view is inflated against the parent for layout params but not attached, because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mActivity).inflate(
                R.layout.item_cart_item_in_order,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = orderItemList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Holders are recycled between the two modes, so each branch sets the visibility of both
        // the plain labels and itemCart; otherwise a reused row would keep the other mode's views.
        if (orderItemList.get(position)?.productId == null) {
            holder.itemCart.visibility = View.GONE
            holder.numberOrder.isVisible = true
            holder.itemName.isVisible = true

            // With quantity 2, "ar-EG" gives " x 2" and any other language gives "2 x ".
            holder.numberOrder.text = if (accountData.lang == "ar-EG") {
                " x " + orderItemList.get(position)?.quantity
            } else {
                orderItemList.get(position)?.quantity + " x "
            }
            holder.itemName.text = orderItemList.get(position)?.productDescription
        } else {
            holder.itemName.isVisible = false
            holder.numberOrder.isVisible = false

            holder.itemCart.visibility = View.VISIBLE

            // Visibility is set in both branches so a recycled row never keeps an old feature
            // note.
            if (orderItemList.get(position).featureDescription.isNullOrEmpty()) {
                holder.addition.visibility = View.GONE
            } else {
                holder.addition.visibility = View.VISIBLE
                holder.addition.text = orderItemList.get(position).featureDescription
            }

            // With quantity 3 and priceAfterDiscount 10, "ar-EG" gives "10 x 3" and any other
            // language gives "3 x 10".
            holder.numberOrderCart.text = if (accountData.lang == "ar-EG") {
                "${orderItemList.get(position).priceAfterDiscount} x ${orderItemList.get(position).quantity}"

            } else {
                "${orderItemList.get(position).quantity} x ${orderItemList.get(position).priceAfterDiscount}"

            }

            // imagePath is appended directly to baseUrl().
            loadImage(holder.roundedImageView, baseUrl() + orderItemList.get(position).imagePath)

            // The row shows totalPrice as given by the item; nothing is computed here.
            holder.price.text = (orderItemList.get(position).totalPrice).toString()
            holder.itemNameCart.text = orderItemList.get(position).productDescription
            holder.category.text = orderItemList.get(position).productCategory
            holder.description.text = orderItemList.get(position).productInfo

        }
    }

    /**
     * Every id must exist in item_cart_item_in_order, because the !! makes a missing view throw
     * when the holder is created rather than when it is bound.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemNameCart: TextView = view.findViewById(R.id.item_name_cart)!!
        val itemName: TextView = view.findViewById(R.id.item_name)!!
        val numberOrder: TextView = view.findViewById(R.id.number_order)!!
        val roundedImageView: RoundedImageView = view.findViewById(R.id.roundedImageView)!!
        val price: TextView = view.findViewById(R.id.price)!!
        val itemCart: ConstraintLayout = view.findViewById(R.id.item_cart)!!
        val category: TextView = view.findViewById(R.id.category)!!
        val description: TextView = view.findViewById(R.id.description)!!
        val numberOrderCart: TextView = view.findViewById(R.id.number_order_cart)!!
        val addition: TextView = view.findViewById(R.id.addition)!!
    }
}
