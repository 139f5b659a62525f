/*
 * Builds the home screen from a horizontal category list and three lists filled by one
 * api.getUserHome reply. The category list comes at once from commonData; the reply fills the
 * horizontal offers and top 10 lists and the vertical shop list. The position for the request is
 * held in lat and lng, which are set once per view creation and reused when a category is tapped.
 * The request waits for that position, so when the arguments hold no coordinates nothing loads
 * until getLocation answers.
 */
package com.fennemex.goooApp.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.HomeAdapter
import com.fennemex.goooApp.adapter.HomeCategoryAdapter
import com.fennemex.goooApp.adapter.OfferHomeAdapter
import com.fennemex.goooApp.adapter.Top10Adapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.getLocation
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.home.OnItemHomClickListener
import com.fennemex.goooApp.ui.activity.home.TypeIdCategoryListener
import com.fennemex.goooApp.ui.fragment.storOfCategory.StoreOfCategoryFragment
import com.fennemex.goooApp.ws.ServiceProviderType
import com.fennemex.goooApp.ws.UserHomeRequest

/**
 * The home screen: the service types, then the discounts and shops of api.getUserHome near the
 * "lat"/"lng" arguments (else the device's position), for the chosen type ("typeId", 0 for all).
 * A discount's tap lists the shops of its key words.
 */
class HomeFragment : Fragment(), OnItemHomClickListener {

    /**
     * The three result lists are set up in onViewCreated and filled by getUserHome, so getUserHome
     * must run only after they are set.
     */
    private lateinit var stores: RecyclerView
    private lateinit var top10: RecyclerView
    private lateinit var offers: RecyclerView
    /**
     * The position for every getUserHome call. It stays null when neither the arguments nor the
     * lookup supply one, and the request then carries null coordinates.
     */
    private var lat: Double? = null
    private var lng: Double? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val main = requireActivity() as BaseActivity
        stores = view.findViewById(R.id.stores)
        top10 = view.findViewById(R.id.top10)
        top10.layoutManager = LinearLayoutManager(main, RecyclerView.HORIZONTAL, false)
        offers = view.findViewById(R.id.offers)
        offers.layoutManager = LinearLayoutManager(main, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.categories).apply {
            layoutManager = LinearLayoutManager(main, RecyclerView.HORIZONTAL, false)
            // The categories come straight from commonData, so they show before any request is
            // made; this fragment receives their taps.
            adapter = HomeCategoryAdapter(main, main.commonData.serviceProviderTypes ?: arrayListOf(), main.accountData.lang, this@HomeFragment)
        }
        stores.layoutManager = LinearLayoutManager(main)
        // A missing or non-numeric argument parses to null, which sends the screen down the lookup
        // path below.
        lat = arguments?.getString("lat")?.toDoubleOrNull()
        lng = arguments?.getString("lng")?.toDoubleOrNull()
        // Without a position from the activity, the device's own is looked up first.
        if (lat != null && lng != null) getUserHome(arguments?.getInt("typeId") ?: 0)
        else getLocation(main) {
            // The lookup answers later; a home already swapped out has nothing to show it on.
            if (!isAdded) return@getLocation
            lat = it?.lat
            lng = it?.lng
            getUserHome(arguments?.getInt("typeId") ?: 0)
        }
    }

    /**
     * Tells the host the new type, then reloads offers, top 10 and shops for it at the position
     * already held.
     */
    override fun onItemClick(serviceProviderType: ServiceProviderType, position: Int) {
        (activity as TypeIdCategoryListener).onItem(serviceProviderType.id ?: 0)
        getUserHome(serviceProviderType.id ?: 0)
    }

    private fun getUserHome(typeId: Int) {
        val main = requireActivity() as BaseActivity
        main.api.getUserHome(UserHomeRequest(typeId, lat?.toString(), lng?.toString()), main.accountData.lang, main.accountData.apiToken)
            .go(main, true) {
                200 {
                    // A discount's tap needs the host to be MainActivity, because the cast here
                    // fails for any other activity.
                    offers.adapter = OfferHomeAdapter(main, it.data.discountList.filterNotNull()) { discount ->
                        (main as MainActivity).fragmentTransactionWithParameter(StoreOfCategoryFragment(), keyWords = discount.keyWords)
                    }
                    // Top 10 and shops show the same reply list, each through its own copy.
                    top10.adapter = Top10Adapter(main, ArrayList(it.data.spList), main.api, main.accountData, null, lat, lng)
                    stores.adapter = HomeAdapter(main, ArrayList(it.data.spList), main.api, main.accountData, null, lat, lng)
                }
                300 { main.flashbar(it.message) }
                201 { main.flashbar(it.message) }
                400 { main.flashbar(it.message) }
            }
    }
}
