/*
 * Renders a possibly null list of Product as item_menu cards in a RecyclerView. ViewHolder caches
 * each card's views once, and onBindViewHolder reads the product at the bound position to fill its
 * texts, price display and image. It also wires a click that opens ItemDetailsActivity1 with that
 * product's id.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.extensions.setSafeOnClickListener
import com.fennemex.goooApp.helper.libraries.glide.loadImage
import com.fennemex.goooApp.ui.ItemDetailsActivity1
import com.fennemex.goooApp.ws.Product

import java.io.Serializable

class StoreItemMenuAdapter(
    private val mActivity: Activity,
    private val product: ArrayList<Product>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view=LayoutInflater.from(mActivity).inflate(R.layout.item_menu,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are bound and the product?.get calls below only
        // run when the list exists.
        return product?.size?:0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        holder.itemName?.text = product?.get(position)?.name?:""
        holder.description?.text = product?.get(position)?.description?:""

        val price = product?.get(position)?.price
        val priceAfterDiscount = product?.get(position)?.priceAfterDiscount
        // When the two prices differ, the price view shows the discounted value and the
        // priceAfterDiscount view shows the original, struck through; for price 100.0 and
        // priceAfterDiscount 80.0 the row reads 80.0 and a struck 100.0, each followed by the
        // R.string.le text.
        if (price != priceAfterDiscount) {

            holder!!.price?.text ="${product?.get(position)?.priceAfterDiscount} ${ mActivity.getString(R.string.le)}"
            holder.priceAfterDiscount?.text = ("${product?.get(position)?.price} ${mActivity.getString(R.string.le)}")
            holder.priceAfterDiscount?.visibility = View.VISIBLE
            holder.priceAfterDiscount.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // Equal prices hide the struck view, which also clears a recycled row that last showed
            // a discount; a price of exactly 0.0 shows the price_is_on_choice text instead of a
            // number.
            holder!!.priceAfterDiscount?.visibility = View.GONE
            if ( product?.get(position)?.price==0.0){
                holder.price?.text =mActivity.getString(R.string.price_is_on_choice)
            }else {
                holder!!.price?.text ="${product?.get(position)?.price} ${mActivity.getString(R.string.le)}"
            }
        }

        // The image address is baseUrl() followed directly by imagePath, with no separator added
        // here.
        holder.roundedImageView1.loadImage(
            (baseUrl() + product?.get(position)?.imagePath)
        )

        // The handler uses the position captured at bind time and passes the product id as the
        // productId extra.
        holder.cardView?.setSafeOnClickListener {

            mActivity.startActivity(
                Intent(mActivity,ItemDetailsActivity1::class.java
                ).putExtra("productId",product?.get(position)?.id as Serializable?))
        }

    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView
        val description: TextView
        val price : TextView
        val priceAfterDiscount : TextView
        val roundedImageView1: RoundedImageView
        val cardView: CardView

        init {
            itemName= view.findViewById<TextView>(R.id.item_name)!!
            description= view.findViewById<TextView>(R.id.description)!!
            price= view.findViewById<TextView>(R.id.price)!!
            priceAfterDiscount= view.findViewById<TextView>(R.id.priceAfterDiscount)!!
            roundedImageView1= view.findViewById<RoundedImageView>(R.id.roundedImageView1)!!
            cardView= view.findViewById<CardView>(R.id.cardView)!!
        }

    }
}
