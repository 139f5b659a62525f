/*
 * Shows the user's favourite service providers in a list that can be pulled to refresh. When
 * getLocation reports a position, onCreate stores it, starts the favourites request and attaches
 * FavoritesAdapter to the RecyclerView. A 200 answer marks each result as a favourite, appends it
 * to favoriteList and redraws the adapter, while statuses 201, 300 and 400 show their message
 * instead.
 */
package com.fennemex.goooApp.ui.activity.fav

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.FavoritesAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.getLocation
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ws.ServiceProviderFavouriteRequest
import com.fennemex.goooApp.ws.ServiceProviderListModel
import kotlinx.android.synthetic.main.activity_favorites.*

class FavoriteActivity : BaseActivity() {
    // lateinit, so using it before the location callback assigns it throws
    // UninitializedPropertyAccessException.
    lateinit var favoritesAdapter: FavoritesAdapter
    // Stays 0.0 until getLocation reports a position.
    var lat: Double =0.0
    var lng: Double =0.0
    lateinit var addresss: String
    // The 200 handler only appends to this list and never clears it.
    val favoriteList:ArrayList<ServiceProviderListModel> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)
        // Refreshing stays off until the adapter exists
        srl.setEnabled(false)

        getLocation { addressObject ->

                lat = addressObject!!.lat!!
                lng = addressObject.lng!!
                addresss = addressObject.LocationAddress!!

                getServiceProviderFavourite()

                rv.layoutManager = LinearLayoutManager(this@FavoriteActivity, RecyclerView.VERTICAL, false)
                // lat and lng are Doubles passed by value, so the adapter keeps the position read
                // at this moment.
                favoritesAdapter = FavoritesAdapter(
                    this@FavoriteActivity,
                    delete_all,
                    favoriteList,

                    accountData,
                    lat,
                    lng,
                    api,
                    spin_kit
                )
                rv.setAdapter(favoritesAdapter)
                srl.setEnabled(true)




        }
        srl.setOnRefreshListener {
            // Emptying the adapter's list before reloading keeps the next 200 answer from adding
            // the same entries on top of the old ones.
            favoritesAdapter.favoriteList.clear()
            favoritesAdapter.notifyDataSetChanged()
            getServiceProviderFavourite()
        }
        back.setOnClickListener {
         onBackPressed()
        }

    }
    private fun getServiceProviderFavourite() {
        go(
            api.getServiceProviderFavourite(
                ServiceProviderFavouriteRequest(
                    lat,
                    lng,
                    null,
                  "0",
                    "10"
                ), accountData.lang, accountData.apiToken
            ),
            this,
            true
        ) {
            invoke(200) {
                it.data.forEach {
                    it.isFavorite = true
                    this@FavoriteActivity.favoriteList.add(it)
                    
                }

                favoritesAdapter.notifyDataSetChanged()
            }
            invoke(300) {
                flashbar(it.message)
            }
            invoke(201) {
                flashbar(it.message)
            }
            invoke(400) {
              flashbar(it.message)
            }
            // always runs when the answer arrives, so the refresh spinner stops whichever status
            // comes back.
            always {
                srl.setRefreshing(false)
                // Logs the spinner state, which the line above has just set to false.
                Log.e("dd",srl.isRefreshing.toString())
            }

        }

    }
}
