package com.fennemex.goooApp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.ws.IntroMessage

/**
 * One full-width intro page per message, showing its title ("ar-EG" the Arabic one, any other
 * language the English one).
 */
class IntroAdapter(
    private val mActivity: Activity,
    private val introMessages: ArrayList<IntroMessage>
) : RecyclerView.Adapter<IntroAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_intro, parent, false))

    override fun getItemCount(): Int = introMessages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = introMessages[position]
        holder.title.text =
            if ((mActivity as? BaseActivity)?.accountData?.lang == "ar-EG") message.titleAr else message.titleEn
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.intro_title)
    }
}
