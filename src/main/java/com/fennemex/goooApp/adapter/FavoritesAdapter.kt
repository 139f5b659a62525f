/*
 * Rows come straight from favoriteList, which the caller passes in and can read back. The adapter
 * only removes an entry after the server answers 200, then redraws every row. A row tap builds a
 * StoreActivity intent from the store model plus the lat and lng given at construction. The
 * per-row remove button and the deleteAll view both go through removeFavourite, so each removal is
 * its own request.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.ws.SaveFavouriteRequest
import com.fennemex.goooApp.ws.ServiceProviderListModel
import com.fennemex.goooApp.ws.WebService
import com.github.ybq.android.spinkit.SpinKitView

/**
 * The user's favourite stores: name and address. Tapping a row opens the store (a closed one is
 * refused with a toast); "remove" takes it off the favourites on the server (spinKit turns while
 * the request runs) and then off the list. deleteAll removes every row that way.
 */
class FavoritesAdapter(
    private val mActivity: Activity,
    private val deleteAll: View,
    val favoriteList: ArrayList<ServiceProviderListModel>,
    private val accountData: AccountData,
    private val lat: Double,
    private val lng: Double,
    private val api: WebService,
    private val spinKit: SpinKitView
) : RecyclerView.Adapter<FavoritesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_favorites, parent, false))

    init {
        // A copy is iterated because removeFavourite removes from favoriteList on success, so the
        // loop never walks the list it changes. Each row gets its own request, and every request's
        // always block hides spinKit.
        deleteAll.setOnClickListener { ArrayList(favoriteList).forEach { removeFavourite(it) } }
    }

    override fun getItemCount(): Int = favoriteList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = favoriteList[position]
        holder.name.text = model.name
        holder.address.text = model.address
        holder.itemView.setOnClickListener {
            // A closed store stops here after the toast, so StoreActivity is never started for it.
            if (model.isClosed) return@setOnClickListener mActivity.customToast(mActivity.getString(R.string.store_close))
            val intent = Intent(mActivity, StoreActivity::class.java)
            // A null id is sent as 0. The location, distance, duration and amount travel as
            // strings, so a null model value arrives as the text "null".
            intent.putExtra("id", model.id ?: 0)
            intent.putExtra("lat", "$lat")
            intent.putExtra("lng", "$lng")
            intent.putExtra("distance", "${model.distance_in_km}")
            intent.putExtra("deliveryDuration", "${model.deliveryDuration}")
            intent.putExtra("deliveryAmount", "${model.deliveryAmount}")
            intent.putExtra("isClose", model.isClosed)
            mActivity.startActivity(intent)
        }
        holder.remove.setOnClickListener { removeFavourite(model) }
    }

    /**
     * Saving an existing favourite again takes it off.
     */
    private fun removeFavourite(model: ServiceProviderListModel) {
        spinKit.visibility = View.VISIBLE
        // A missing entityTypeId defaults to 1 and a missing id to 0; the user's lang and apiToken
        // go with the request.
        api.saveFavourite(SaveFavouriteRequest(model.entityTypeId ?: 1, model.id ?: 0), accountData.lang, accountData.apiToken)
            .go(mActivity, false) {
                200 {
                    // The list removes by equality, and then all rows are redrawn because every
                    // row after the removed one shifts up.
                    favoriteList.remove(model)
                    notifyDataSetChanged()
                }
                // Codes 300, 201 and 400 leave the row in place and only show the server's
                // message.
                300 { mActivity.flashbar(it.message) }
                201 { mActivity.flashbar(it.message) }
                400 { mActivity.flashbar(it.message) }
                // This runs whatever the outcome, so the spinner shown at the start is hidden
                // again.
                always { spinKit.visibility = View.GONE }
            }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.store_name)
        val address: TextView = view.findViewById(R.id.store_address)
        val remove: View = view.findViewById(R.id.remove)
    }
}
