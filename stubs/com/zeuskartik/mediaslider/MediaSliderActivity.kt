// Stand-in for mediaslider (com.zeuskartik.mediaslider): an activity base whose
// loadMediaSliderView() shows the image URLs in a swipeable pager (Glide), with optional title,
// "n/total" counter and previous/next buttons. Only images are shown, whatever the media type.
package com.zeuskartik.mediaslider

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

open class MediaSliderActivity : AppCompatActivity() {

    fun loadMediaSliderView(
        mediaUrlList: ArrayList<String>,
        mediaType: String,
        isTitleVisible: Boolean,
        isMediaCountVisible: Boolean,
        isNavigationVisible: Boolean,
        title: String?,
        titleBackgroundColor: String?,
        titleTextColor: String?,
        startPosition: Int
    ) {
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val pager = ViewPager2(this)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(this@MediaSliderActivity).load(mediaUrlList[position]).into(holder.itemView as ImageView)
            }

            override fun getItemCount() = mediaUrlList.size
        }
        root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        if (isTitleVisible) {
            val titleView = TextView(this)
            titleView.text = title
            titleView.gravity = Gravity.CENTER
            titleBackgroundColor?.let { titleView.setBackgroundColor(Color.parseColor(it)) }
            titleTextColor?.let { titleView.setTextColor(Color.parseColor(it)) }
            root.addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        }
        if (isMediaCountVisible) {
            val countView = TextView(this)
            countView.setTextColor(Color.WHITE)
            countView.text = "${startPosition + 1}/${mediaUrlList.size}"
            root.addView(countView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    countView.text = "${position + 1}/${mediaUrlList.size}"
                }
            })
        }
        if (isNavigationVisible) {
            val previous = Button(this)
            previous.text = "<"
            previous.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
            root.addView(previous, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
            val next = Button(this)
            next.text = ">"
            next.setOnClickListener { pager.currentItem = pager.currentItem + 1 }
            root.addView(next, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        }
        setContentView(root)
        pager.setCurrentItem(startPosition, false)
    }
}
