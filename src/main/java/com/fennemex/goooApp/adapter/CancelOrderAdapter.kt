package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.fragment.order.ReasonIdListener
import com.fennemex.goooApp.ws.BuildingType

/**
 * The cancel reasons as one-choice rows ("ar-EG" the Arabic name, any other language the English
 * one). Picking one checks it alone and hands its id to the host, which must implement
 * ReasonIdListener.
 */
class CancelOrderAdapter(
    private val mActivity: Activity,
    private val reasons: ArrayList<BuildingType>,
    private val accountData: AccountData
) : RecyclerView.Adapter<CancelOrderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_cancel_order, parent, false))

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val reason = reasons[position]
        holder.reason.text = if (accountData.lang == "ar-EG") reason.nameAr else reason.nameEn
        holder.reason.isChecked = reason.checked
        holder.reason.setOnClickListener {
            for (value in reasons) value.checked = false
            reason.checked = true
            notifyDataSetChanged()
            (mActivity as ReasonIdListener).onReasonSelected(reason.id.toInt())
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val reason: RadioButton = view.findViewById(R.id.reason)
    }
}
