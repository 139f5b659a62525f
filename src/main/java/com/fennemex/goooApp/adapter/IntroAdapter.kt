package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.ws.IntroMessage

/**
 * One full-width intro page per message, holding its picture; IntroClass shows the page's title and
 * body below the pager.
 */
class IntroAdapter(
    private val mActivity: Activity,
    private val introMessages: ArrayList<IntroMessage>
) : RecyclerView.Adapter<IntroAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_intro, parent, false))

    override fun getItemCount(): Int = introMessages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
