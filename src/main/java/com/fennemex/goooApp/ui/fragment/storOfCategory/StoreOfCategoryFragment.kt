/*
 * Sends one api.getServiceProviderList request built entirely from the arguments and shows the
 * reply in a HomeAdapter, which gets the same position parsed back to numbers.
 */
package com.fennemex.goooApp.ui.fragment.storOfCategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.HomeAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ws.FilterObject
import com.fennemex.goooApp.ws.ServiceProviderListRequest

/**
 * The shops of the type "typeId", filtered by "filterListSelected" (filter ids when "type" is
 * "filter", subcategory ids when it is "cuisine"), by the "searchKey" in their names and by an
 * offer's "keyWords", and ordered by "orderBy", near "lat"/"lng".
 */
class StoreOfCategoryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_store_of_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = activity as BaseActivity
        // Throws when the fragment was added without arguments.
        val args = requireArguments()
        val lat = args.getString("lat").toString()
        val lng = args.getString("lng").toString()
        @Suppress("UNCHECKED_CAST")
        val selected = args.getSerializable("filterListSelected") as ArrayList<FilterObject>?
        val type = args.getString("type")
        host.api.getServiceProviderList(
            host.accountData.lang, host.accountData.apiToken,
            ServiceProviderListRequest(
                0, lat, lng, args.getInt("orderBy"), args.getString("searchKey", ""), args.getString("keyWords", ""), 10,
                args.getInt("typeId"), selected.takeIf { type == "cuisine" }, selected.takeIf { type == "filter" }
            )
        ).go(host, true) {
            200 {
                view.findViewById<RecyclerView>(R.id.rv).adapter = HomeAdapter(
                    host, it.data, host.api, host.accountData, null, lat.toDoubleOrNull(), lng.toDoubleOrNull()
                )
            }
            // For these statuses no list is set; only the server's message is shown.
            300 { host.flashbar(it.message) }
            201 { host.flashbar(it.message) }
            400 { host.flashbar(it.message) }
        }
    }
}
