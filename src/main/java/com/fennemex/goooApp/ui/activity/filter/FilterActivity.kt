/*
 * Hosts a three-tab screen (filter, sub-category, sort) that swaps a fresh fragment into
 * R.id.frameLayout on each tab click and restyles the tab buttons to mark the active one.
 * Selections arrive through the SortFragmentID callbacks and are kept in orderByID,
 * filterListSelected and comefrom. The filter and sub-category callbacks share one list, so only
 * the most recent of the two survives. onShowResult packs that state with typeId into a RESULT_OK
 * intent and finishes. Tab backgrounds are mirrored for languages other than en-US.
 */
package com.fennemex.goooApp.ui.activity.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.setFont
import com.fennemex.goooApp.ui.fragment.filter.CuisineFragment
import com.fennemex.goooApp.ui.fragment.filter.FilterFragment
import com.fennemex.goooApp.ui.fragment.filter.SortFragment
import com.fennemex.goooApp.ws.FilterObject
import com.fennemex.goooApp.ws.SpFilterBy
import com.fennemex.goooApp.ws.SubCategory

class FilterActivity : BaseActivity(), SortFragmentID {
    /**
     * Stays 0 until getOrderById runs, and is returned as the "orderBy" extra.
     */
    var orderByID: Int = 0
    /**
     * Read from the launching intent (0 if absent), handed to CuisineFragment and echoed back in
     * the result.
     */
    private var typeId: Int = 0
    /**
     * Both list callbacks clear this before refilling it: a filter call with 2 checked entries
     * followed by a cuisine call with 1 leaves a single id, with comefrom set to "cuisine".
     */
    private val filterListSelected = ArrayList<FilterObject>()
    /**
     * Remains "" if neither list callback has run before onShowResult.
     */
    var comefrom: String = ""
    /**
     * Keeps only the ids of checked entries; the !! throws if a checked entry has a null id.
     */
    override fun getFilterList(filterList: ArrayList<SpFilterBy>) {
        comefrom = "filter"
        filterListSelected.clear()
        for (filter in filterList) {
            if (filter.checked) {
                filterListSelected.add(FilterObject(filter.id!!))
            }
        }
    }

    override fun getCuisineList(cuisineList: ArrayList<SubCategory>) {
        comefrom = "cuisine"
        filterListSelected.clear()
        for (filter in cuisineList) {
            if (filter.checked) {
                filterListSelected.add(FilterObject(filter.id!!))
            }
        }

    }

    override fun getOrderById(id: Int) {
        orderByID = id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        typeId = intent.getIntExtra("typeId", 0)
        // The filter tab is the initial selection, matching the button styling applied just below.
        val filterFragment = FilterFragment()
        fragmentTransaction(filterFragment)
        // en-US puts the filter tab on the left edge; any other language uses the mirrored
        // right-edge drawables.
        if (accountData.lang == "en-US") {
            findViewById<Button>(R.id.filter).setBackgroundResource(R.drawable.filter_left)
            findViewById<Button>(R.id.filter).setTextColor(ActivityCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.sort).setBackgroundResource(R.drawable.filter_bg2_right)
            findViewById<Button>(R.id.sort).setTextColor(ActivityCompat.getColor(this, R.color.black))
        } else {
            findViewById<Button>(R.id.filter).setBackgroundResource(R.drawable.filter_right)
            findViewById<Button>(R.id.filter).setTextColor(ActivityCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.sort).setBackgroundResource(R.drawable.filter_bg2)
            findViewById<Button>(R.id.sort).setTextColor(ActivityCompat.getColor(this, R.color.black))
        }
        setFont(this, findViewById<Button>(R.id.cuisine), accountData.lang, 12f, "bold")
        setFont(this, findViewById<Button>(R.id.filter), accountData.lang, 12f, "bold")
        setFont(this, findViewById<Button>(R.id.sort), accountData.lang, 12f, "bold")
        setFont(this, findViewById<Button>(R.id.show_result), accountData.lang, 12f, "normal")

        // The sub-category tab is shown only when the selected provider type allows it
        for (service in commonData.serviceProviderTypes.orEmpty()) {
            // Every non-matching type seen before the match hides the button, and the first match
            // decides and ends the loop; with no types at all, the layout's own visibility is
            // kept.
            if (service.id == typeId) {
                // The !! throws if the matching type has a null allowSubCategory.
                if (service.allowSubCategory!!) {
                    findViewById<Button>(R.id.cuisine).visibility = View.VISIBLE
                    // Only ar-EG gets the Arabic header; every other language gets the English
                    // one.
                    if (accountData.lang == "ar-EG") {
                        findViewById<Button>(R.id.cuisine)
                            .setText(service.subCatHeaderNameAr)
                    } else {
                        findViewById<Button>(R.id.cuisine)
                            .setText(service.subCatHeaderNameEn)
                    }
                } else {
                    findViewById<Button>(R.id.cuisine).visibility = View.GONE
                }
                break
            } else {
                findViewById<Button>(R.id.cuisine).visibility = View.GONE
            }
        }

    }

    /**
     * replace leaves one fragment in the frame, and without a back stack entry the back button
     * leaves the screen rather than stepping through tabs.
     */
    private fun fragmentTransaction(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, fragment)
            .commit()
    }

    /**
     * The fragment reads typeId from its arguments bundle under the same "typeId" key used by the
     * intent.
     */
    private fun fragmentTransactionWithParamter(fragment: Fragment, typeId: Int) {
        val bundle = Bundle()

        bundle.putInt("typeId", typeId)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, fragment)
            .commit()
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no selections.
     */
    fun onCloseClick(view: View) {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Each tab handler resets all three buttons' background and text color so exactly one tab
     * shows white text, and each builds a new fragment.
     */
    fun onFilterClick(view: View) {
        val filterFragment = FilterFragment()
        fragmentTransaction(filterFragment)
        if (accountData.lang == "en-US") {
            findViewById<Button>(R.id.filter).setBackgroundResource(R.drawable.filter_left)
            findViewById<Button>(R.id.cuisine).setBackgroundResource(R.drawable.filter_bg1)
            findViewById<Button>(R.id.sort).setBackgroundResource(R.drawable.filter_bg2_right)
        } else {
            findViewById<Button>(R.id.filter).setBackgroundResource(R.drawable.filter_right)
            findViewById<Button>(R.id.cuisine).setBackgroundResource(R.drawable.filter_bg1)
            findViewById<Button>(R.id.sort).setBackgroundResource(R.drawable.filter_bg2)
        }
        findViewById<Button>(R.id.cuisine).setTextColor(ActivityCompat.getColor(this, R.color.black))
        findViewById<Button>(R.id.sort).setTextColor(ActivityCompat.getColor(this, R.color.black))
        findViewById<Button>(R.id.filter).setTextColor(ActivityCompat.getColor(this, R.color.white))
    }

    /**
     * The middle tab keeps the same pink drawable in both language directions; only the outer tabs
     * swap sides.
     */
    fun onCuisineClick(view: View) {
        val cuisineFragment = CuisineFragment()
        fragmentTransactionWithParamter(cuisineFragment, typeId)
        if (accountData.lang == "en-US") {
            findViewById<Button>(R.id.filter).setBackgroundResource(R.drawable.filter_bg2)
            findViewById<Button>(R.id.cuisine).setBackgroundResource(R.drawable.filter_pink_mid)
            findViewById<Button>(R.id.sort).setBackgroundResource(R.drawable.filter_bg2_right)
        } else {
            findViewById<Button>(R.id.filter).setBackgroundResource(R.drawable.filter_bg2_right)
            findViewById<Button>(R.id.cuisine).setBackgroundResource(R.drawable.filter_pink_mid)
            findViewById<Button>(R.id.sort).setBackgroundResource(R.drawable.filter_bg2)
        }
        findViewById<Button>(R.id.filter).setTextColor(ActivityCompat.getColor(this, R.color.black))
        findViewById<Button>(R.id.cuisine).setTextColor(ActivityCompat.getColor(this, R.color.white))
        findViewById<Button>(R.id.sort).setTextColor(ActivityCompat.getColor(this, R.color.black))
    }

    fun onSortClick(view: View) {
        val sortFragment = SortFragment()
        fragmentTransaction(sortFragment)
        if (accountData.lang == "en-US") {
            findViewById<Button>(R.id.filter).setBackgroundResource(R.drawable.filter_bg2)
            findViewById<Button>(R.id.cuisine).setBackgroundResource(R.drawable.filter_bg1)
            findViewById<Button>(R.id.sort).setBackgroundResource(R.drawable.filter_right)
        } else {
            findViewById<Button>(R.id.filter).setBackgroundResource(R.drawable.filter_bg2_right)
            findViewById<Button>(R.id.cuisine).setBackgroundResource(R.drawable.filter_bg1)
            findViewById<Button>(R.id.sort).setBackgroundResource(R.drawable.filter_left)
        }
        findViewById<Button>(R.id.filter).setTextColor(ActivityCompat.getColor(this, R.color.black))
        findViewById<Button>(R.id.cuisine).setTextColor(ActivityCompat.getColor(this, R.color.black))
        findViewById<Button>(R.id.sort).setTextColor(ActivityCompat.getColor(this, R.color.white))
    }

    /**
     * The extras are filled from the state gathered by the callbacks; defaults are 0 and "", with
     * an empty list if no list callback ran.
     */
    fun onShowResult(view: View) {
        val i = Intent()
        i.putExtra("orderBy", orderByID)
        i.putExtra("filterListSelected", filterListSelected)
        i.putExtra("typeId", typeId)
        i.putExtra("type", comefrom)
        setResult(Activity.RESULT_OK, i)
        finish()
    }
}
