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
 * One full-width intro page per message, showing its title and body ("ar-EG" the Arabic ones, any
 * other language the English ones).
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
        val arabic = (mActivity as? BaseActivity)?.accountData?.lang == "ar-EG"
        holder.title.text = if (arabic) message.titleAr else message.titleEn
        holder.body.text = if (arabic) message.bodyAr else message.bodyEn
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.intro_title)
        val body: TextView = view.findViewById(R.id.intro_body)
    }
}
