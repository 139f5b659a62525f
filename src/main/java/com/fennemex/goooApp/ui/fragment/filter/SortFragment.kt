/*
 * Builds the sort tab through the shared choices helper, one RadioButton per spOrderBy entry
 * labelled by name, and forwards to the SortFragmentID host only the entry that becomes checked.
 */
package com.fennemex.goooApp.ui.fragment.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.ui.activity.filter.SortFragmentID

/**
 * Lists commonData.spOrderBy as radio buttons and reports the id of the one chosen.
 */
class SortFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_sort, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no list from the server the tab is simply empty.
        val orders = (activity as BaseActivity).commonData.spOrderBy.orEmpty()
        // Unchecks are not reported, and an entry with a null id is sent as 0.
        choices(view, orders.map { name(it.nameAr, it.nameEn) }, { RadioButton(context) }) { position, checked ->
            if (checked) (activity as SortFragmentID).getOrderById(orders[position].id ?: 0)
        }
    }
}
