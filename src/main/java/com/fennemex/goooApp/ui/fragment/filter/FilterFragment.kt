package com.fennemex.goooApp.ui.fragment.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.ui.activity.filter.SortFragmentID

/**
 * Lists commonData.spFilterBy as check boxes and reports the whole list to the activity on each
 * tick.
 */
class FilterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val filters = (activity as BaseActivity).commonData.spFilterBy ?: arrayListOf()
        choices(view, filters.map { name(it.nameAr, it.nameEn) }, { CheckBox(context) }) { position, checked ->
            filters[position].checked = checked
            (activity as SortFragmentID).getFilterList(filters)
        }
    }
}

/** The Arabic name for "ar-EG", the English one otherwise, as FilterActivity names its tabs. */
internal fun Fragment.name(nameAr: String?, nameEn: String?) =
    if ((activity as BaseActivity).accountData.lang == "ar-EG") nameAr else nameEn

/** Adds a box per name to the tab's list; onCheck gets the box's position when it is ticked or unticked. */
internal fun choices(view: View, names: List<String?>, box: () -> CompoundButton, onCheck: (Int, Boolean) -> Unit) {
    names.forEachIndexed { position, name ->
        view.findViewById<ViewGroup>(R.id.list).addView(box().apply {
            text = name
            setOnCheckedChangeListener { _, checked -> onCheck(position, checked) }
        })
    }
}
