/*
 * Loads cities once on create for the account's country, or the first common country when none is
 * set. Picking a city clears the area text and loads that city's areas. Both maps go from the
 * displayed name to the numeric id, and the spinner text is looked up in them, so confirm acts
 * only when the text matches a loaded name. A successful update writes the ids and displayed names
 * into accountData and closes the dialog.
 */
package com.fennemex.goooApp.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.helper.libraries.spinnerAdapter
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.model.CommonData
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ws.AreaModel
import com.fennemex.goooApp.ws.GetCityAreasRequest
import com.fennemex.goooApp.ws.UpdateLocationRequest
import com.fennemex.goooApp.ws.WebService
import com.weiwangcn.betterspinner.library.BetterSpinner

/**
 * Lets a signed-in user without a city or area pick both (names in the user's language). Save
 * sends them to the server and keeps them in the account.
 */
class UpdateLocationDialog(
    private val activity: MainActivity,
    private val api: WebService,
    private val accountData: AccountData,
    private val commonData: CommonData
) : Dialog(activity) {
    /**
     * Maps each city's display name to its id; the whole map is replaced on each load.
     */
    private var cities = mapOf<String, Int>()
    /**
     * Replaced on each city pick; until the new response arrives, the previous city's map remains
     * even though the area text has been cleared.
     */
    private var areas = mapOf<String, Int>()
    /**
     * Set in onCreate before any listener can fire.
     */
    private lateinit var city: BetterSpinner
    private lateinit var area: BetterSpinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_location)
        city = findViewById(R.id.city)
        area = findViewById(R.id.area)
        city.setOnItemClickListener { _, _, _, _ ->
            area.setText("")
            // The lookup gives null when the text is not a loaded name, and toString then yields
            // "null".
            getAreas(cities[city.text.toString()].toString())
        }
        findViewById<View>(R.id.confirm).setOnClickListener {
            // Nothing to save until both a city and one of its areas are chosen.
            val cityId = cities[city.text.toString()]
            val areaId = areas[area.text.toString()]
            // For example, a chosen city with empty area text finds no area id, so nothing is
            // sent.
            if (cityId != null && areaId != null) updateLocation(cityId.toString(), areaId.toString())
        }
        findViewById<View>(R.id.dismiss).setOnClickListener { dismiss() }
        getCities()
    }

    private fun names(list: List<AreaModel>) =
        list.associate { (if (accountData.lang == "ar-EG") it.nameAr else it.nameEn).orEmpty() to it.id!!.toInt() }

    private fun getCities() =
        api.countryCities(GetCityAreasRequest(accountData.countryId ?: commonData.countries?.firstOrNull()?.id), accountData.lang)
            .go(activity, false) {
                200 {
                    cities = names(it.data)
                    spinnerAdapter(cities, city, activity)
                }
            }

    private fun getAreas(cityId: String) =
        api.cityAreas(GetCityAreasRequest(cityId), accountData.lang, accountData.apiToken).go(activity, false) {
            200 {
                areas = names(it.data)
                spinnerAdapter(areas, area, activity)
            }
        }

    private fun updateLocation(cityId: String, areaId: String) =
        api.updateLocation(UpdateLocationRequest(cityId, areaId), accountData.apiToken, accountData.lang)
            .go(activity, true) {
                200 {
                    accountData.cityId = cityId
                    // The stored names are the ones shown in the current language.
                    accountData.cityName = city.text.toString()
                    accountData.areaId = areaId
                    accountData.areaName = area.text.toString()
                    dismiss()
                }
                300 { activity.flashbar(it.message) }
                201 { activity.flashbar(it.message) }
                400 { activity.flashbar(it.message) }
            }
}
