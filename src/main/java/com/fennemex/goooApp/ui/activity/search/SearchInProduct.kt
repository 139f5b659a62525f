package com.fennemex.goooApp.ui.activity.search

import android.os.Bundle
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity

class SearchInProduct : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_in_product)
    }
}
