/*
 * Runs an intro pager: a horizontal list of commonData.introMessages that snaps one page at a
 * time, with a circle indicator and a title and description shown outside the list. onCreate fills
 * that text from the first message. A scroll listener then rewrites it from whichever page the
 * pager settles on. Arabic fields are used when accountData.lang is "ar-EG" and English fields
 * otherwise. Tapping the button opens LoginActivity and closes the intro, and a "type" extra of
 * "introClass" hides that button.
 */
package com.fennemex.goooApp.ui.activity.intro

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.IntroAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import kotlinx.android.synthetic.main.activity_intro.*
import org.jetbrains.anko.startActivity

class IntroClass : BaseActivity() {
    lateinit var adapter: IntroAdapter
    /**
     * Page index read from the layout manager each time scrolling stops; it stays 0 until the
     * first swipe settles, and it is also the indicator's starting page.
     */
    var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        // statusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.bt_color)

        }
        // Only the exact value "introClass" hides the button; a missing extra or any other value
        // leaves it as the layout sets it.
        if (intent.getStringExtra("type") != null) {
            if (intent.getStringExtra("type") == "introClass") {
                gooo.visibility = View.GONE


            }

        }
        // Snapping leaves one whole page in view after each fling, which lets the first visible
        // position below stand for the current page.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // With a null or empty list the texts keep what the layout gives them until a page
        // settles.
        if (!commonData.introMessages.isNullOrEmpty()) {
            // Only the exact tag "ar-EG" picks the Arabic fields; any other language value,
            // including null, falls back to English.
            if (accountData.lang == "ar-EG") {
                titlee.text = commonData.introMessages?.get(0)?.titleAr

                describe.text = commonData.introMessages?.get(0)?.bodyAr
            } else {
                titlee.text =commonData.introMessages?.get(0)?.titleEn

                describe.text = commonData.introMessages?.get(0)?.bodyEn
            }
        }

        recyclerView.layoutManager = layoutManager
        // When introMessages is null no adapter is set, so the list shows nothing.
        recyclerView.adapter = commonData.introMessages?.let { IntroAdapter(this, it) }
        circleIndicator.recyclerView =recyclerView
        circleIndicator.forceUpdateItemCount()

        commonData.introMessages?.let {
            // The count comes straight from the message list size, so 6 messages give the
            // indicator 6 items.
            circleIndicator.itemCount = it.size

        }
        circleIndicator.currentPosition = currentPosition
        // Show the title and description of the page the pager settled on
        recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checking only IDLE means the text changes once per swipe, after the snap ends,
                // not while dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Example: swiping twice from the start settles on index 2, so the branch for
                    // 2 reads get(2). An empty list gives -1 (RecyclerView.NO_POSITION), which
                    // matches no branch.
                    currentPosition = layoutManager.findFirstVisibleItemPosition()

                    // The position comes from the list's own pager, so get(currentPosition) stays
                    // in range. Pages 0 to 4 have a branch each; the last branch takes page 5 and
                    // every page after it.
                    if (currentPosition == 0){
                        if (accountData.lang == "ar-EG") {
                            titlee.text = commonData.introMessages?.get(0)?.titleAr
                            describe.text = commonData.introMessages?.get(0)?.bodyAr
                        } else {
                            titlee.text = commonData.introMessages?.get(0)?.titleEn
                            describe.text = commonData.introMessages?.get(0)?.bodyEn
                        }                    }
                    if (currentPosition == 1){
                        if (accountData.lang == "ar-EG") {
                            titlee.text = commonData.introMessages?.get(1)?.titleAr
                            describe.text = commonData.introMessages?.get(1)?.bodyAr
                        } else {
                            titlee.text =commonData.introMessages?.get(1)?.titleEn
                            describe.text = commonData.introMessages?.get(1)?.bodyEn
                        }
                    }
                    if (currentPosition == 2){
                        if (accountData.lang == "ar-EG") {
                            titlee.text = commonData.introMessages?.get(2)?.titleAr
                            describe.text = commonData.introMessages?.get(2)?.bodyAr
                        } else {
                            titlee.text = commonData.introMessages?.get(2)?.titleEn
                            describe.text = commonData.introMessages?.get(2)?.bodyEn
                        }
                    }
                    if (currentPosition == 3){
                        if (accountData.lang == "ar-EG") {
                            titlee.text = commonData.introMessages?.get(3)?.titleAr
                            describe.text = commonData.introMessages?.get(3)?.bodyAr
                        } else {
                            titlee.text =commonData.introMessages?.get(3)?.titleEn
                            describe.text = commonData.introMessages?.get(3)?.bodyEn
                        }
                    }
                    if (currentPosition == 4){
                        if (accountData.lang == "ar-EG") {
                            titlee.text = commonData.introMessages?.get(4)?.titleAr
                            describe.text = commonData.introMessages?.get(4)?.bodyAr
                        } else {
                            titlee.text =commonData.introMessages?.get(4)?.titleEn
                            describe.text = commonData.introMessages?.get(4)?.bodyEn
                        }
                    }
                    if (currentPosition >= 5){
                        if (accountData.lang == "ar-EG") {
                            titlee.text = commonData.introMessages?.get(currentPosition)?.titleAr
                            describe.text = commonData.introMessages?.get(currentPosition)?.bodyAr
                        } else {
                            titlee.text =commonData.introMessages?.get(currentPosition)?.titleEn
                            describe.text = commonData.introMessages?.get(currentPosition)?.bodyEn
                        }
                    }

                }


            }
        })
    }

    /**
     * Finishing the affinity after starting LoginActivity means Back from login does not return to
     * the intro or to activities beneath it.
     */
    fun onGooClick(view: View) {
        startActivity<LoginActivity>()
        finishAffinity()
    }
}
