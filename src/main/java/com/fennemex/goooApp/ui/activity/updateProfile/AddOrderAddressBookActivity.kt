/*
 * getAddresses is the only refresh path. It runs on create and again after each successful delete
 * or save, and it rebuilds both the rows and the click listener from the newest response. The add
 * button opens MapsActivity, and the picked AddressObject comes back to onAddress through
 * EventBus, which saves it and then refreshes. When the screen was started for a result, choosing
 * an address returns it as lat, lng and addressDetails extras and finishes the screen.
 */
package com.fennemex.goooApp.ui.activity.updateProfile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.AddressObject
import com.fennemex.goooApp.ui.activity.order.MapsActivity
import com.fennemex.goooApp.ws.GetCityAreasRequest
import com.fennemex.goooApp.ws.SavedAddressesRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The saved addresses (api.getCustomerAddresses). A tap on one offers to delete it
 * (api.deleteAddress) and, when the home opened the book for a result, to choose it; a new one is
 * picked on MapsActivity, which hands it back through EventBus, and saved with api.saveCustomerAddress.
 */
class AddOrderAddressBookActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_order_address_book)
        // Registered for the whole life of the screen: the address arrives while MapsActivity is on top.
        EventBus.getDefault().register(this)
        findViewById<View>(R.id.add_address).setOnClickListener {
            startActivity(Intent(this, MapsActivity::class.java).putExtra("saved_address", "saved_address").putExtra("type", "saved_address"))
        }
        getAddresses()
    }

    override fun onDestroy() {
        // Pairs with the register in onCreate; without it EventBus would keep a reference to the
        // finished activity and keep delivering to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun getAddresses() {
        api.getCustomerAddresses("SavedAddress/GetCustomerAddresses", accountData.lang, accountData.apiToken).go(this, true) {
            200 { res ->
                val addresses = res.data.orEmpty()
                val list = findViewById<ListView>(R.id.list)
                // Each row reads "title: details", with null details printed as empty, for example
                // "Home: 5 Main St".
                showList(list, addresses.map { "${it.addressTitle}: ${it.addressDetails.orEmpty()}" })
                // The listener captures this response's addresses, so position indexes the same
                // list the rows came from; each refresh replaces both.
                list.setOnItemClickListener { _, _, position, _ ->
                    val dialog = AlertDialog.Builder(this@AddOrderAddressBookActivity).setMessage(addresses[position].addressDetails)
                        .setPositiveButton(R.string.screen_remove) { _, _ -> delete(addresses[position].id) }
                        .setNegativeButton(R.string.cancel, null)
                    // callingActivity is non-null only when the screen was started for a result,
                    // so a plain open offers only remove and cancel.
                    if (callingActivity != null) dialog.setNeutralButton(R.string.choose) { _, _ -> choose(addresses[position]) }
                    dialog.show()
                }
            }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }

    private fun choose(address: SavedAddressesRequest) {
        // The opener reads these three extras from the result intent.
        setResult(RESULT_OK, Intent().putExtra("lat", address.latitude).putExtra("lng", address.longitude)
            .putExtra("addressDetails", address.addressDetails))
        finish()
    }

    private fun delete(id: Int) {
        // The id is sent as a string inside a GetCityAreasRequest.
        api.deleteAddress(GetCityAreasRequest(id.toString()), accountData.lang, accountData.apiToken).go(this, true) {
            // On success the list is reloaded from the server rather than having the row removed
            // locally.
            200 { getAddresses() }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }

    /**
     * Delivered on the main thread, so the save request and the later list update start from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddress(address: AddressObject) {
        // Empty when the map supplied no text; it also serves as the title when LocationTitle is
        // null.
        val text = address.LocationAddress.orEmpty()
        // The new address is sent with id 0. A missing lat or lng is sent as 0.0, and
        // LocationTitle falls back to the address text.
        val request = SavedAddressesRequest(
            0, address.countryId.orEmpty(), address.cityId.orEmpty(), address.areaId.orEmpty(), address.districtId.orEmpty(),
            text, address.LocationTitle ?: text, "", "", "", "", address.lat ?: 0.0, address.lng ?: 0.0,
            false, false, "", true, text, null
        )
        api.saveCustomerAddress(accountData.lang, accountData.apiToken, request).go(this, true) {
            // Reloads the list so the saved address appears.
            200 { getAddresses() }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }
}
