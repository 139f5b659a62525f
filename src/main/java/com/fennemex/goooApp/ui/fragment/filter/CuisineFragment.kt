package com.fennemex.goooApp.ui.fragment.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.ui.activity.filter.SortFragmentID

/**
 * Lists the subcategories of the service type given as "typeId" as check boxes and reports the
 * whole list to the activity on each tick.
 */
class CuisineFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cuisine, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cuisines = (activity as BaseActivity).commonData.serviceProviderTypes
            ?.firstOrNull { it.id == arguments?.getInt("typeId") }?.subCategories ?: arrayListOf()
        choices(view, cuisines.map { name(it.nameAr, it.nameEn) }, { CheckBox(context) }) { position, checked ->
            cuisines[position].checked = checked
            (activity as SortFragmentID).getCuisineList(cuisines)
        }
    }
}
