package com.fennemex.goooApp.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.model.CommonData
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ws.AreaModel
import com.fennemex.goooApp.ws.GetCityAreasRequest
import com.fennemex.goooApp.ws.UpdateLocationRequest
import com.fennemex.goooApp.ws.WebService

/**
 * Lets a signed-in user without a city or area pick both. Save sends them to the server and keeps
 * them in the account.
 */
class UpdateLocationDialog(
    private val activity: MainActivity,
    private val api: WebService,
    private val accountData: AccountData,
    private val commonData: CommonData
) : Dialog(activity) {
    private val cities = ArrayList<AreaModel>()
    private val areas = ArrayList<AreaModel>()
    private lateinit var city: Spinner
    private lateinit var area: Spinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_location)
        city = findViewById(R.id.city)
        area = findViewById(R.id.area)
        city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                getAreas(cities[position].id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        findViewById<View>(R.id.confirm).setOnClickListener {
            // Nothing to save until both lists are loaded.
            if (cities.isNotEmpty() && areas.isNotEmpty())
                updateLocation(cities[city.selectedItemPosition], areas[area.selectedItemPosition])
        }
        findViewById<View>(R.id.dismiss).setOnClickListener { dismiss() }
        getCities()
    }

    private fun name(model: AreaModel) = (if (accountData.lang == "ar-EG") model.nameAr else model.nameEn) ?: ""

    private fun getCities() =
        api.countryCities(GetCityAreasRequest(accountData.countryId ?: commonData.countries?.firstOrNull()?.id), accountData.lang)
            .go(activity, false) {
                200 {
                    cities.clear()
                    cities.addAll(it.data)
                    city.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, cities.map { c -> name(c) })
                }
            }

    private fun getAreas(cityId: String?) =
        api.cityAreas(GetCityAreasRequest(cityId), accountData.lang, accountData.apiToken).go(activity, false) {
            200 {
                areas.clear()
                areas.addAll(it.data)
                area.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, areas.map { a -> name(a) })
            }
        }

    private fun updateLocation(chosenCity: AreaModel, chosenArea: AreaModel) =
        api.updateLocation(UpdateLocationRequest(chosenCity.id, chosenArea.id), accountData.apiToken, accountData.lang)
            .go(activity, true) {
                200 {
                    accountData.cityId = chosenCity.id
                    accountData.cityName = name(chosenCity)
                    accountData.areaId = chosenArea.id
                    accountData.areaName = name(chosenArea)
                    dismiss()
                }
                300 { activity.flashbar(it.message) }
                201 { activity.flashbar(it.message) }
                400 { activity.flashbar(it.message) }
            }
}
