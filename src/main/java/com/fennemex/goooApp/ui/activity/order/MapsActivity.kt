/*
 * Lets the user pick a point on a Google map and returns it as an AddressObject over EventBus.
 * onCreate blocks touches and requests the map. onMapReady then places an invisible marker on the
 * device position, wires a search button that geocodes typed text or reads coordinates from a
 * pasted maps link, and looks up the address again whenever the camera stops. getAddress fills the
 * address field and the shared addressObject. The confirm button copies addressObject, with the
 * field's current text, into the posted result and then finishes. The marker field gates
 * camera-driven lookups, and several paths clear the touch block once the map can be used.
 */
package com.fennemex.goooApp.ui.activity.order

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lijiankun24.shadowlayout.ShadowLayout
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.model.AddressObject

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class MapsActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Assigned only in onMapReady; the search button and the listeners that use it are registered
     * there too, so they never see it uninitialised.
     */
    lateinit var mMap: GoogleMap
    private lateinit var geoCoder: Geocoder
    lateinit var webView: WebView
    var addressList: List<Address> = ArrayList()
    /**
     * Invisible (alpha 0) marker at the chosen point. While it is null, camera moves trigger no
     * lookup; it is first set by a map-loaded callback or a search.
     */
    var marker: Marker? = null
    /**
     * Latest reverse-geocoded point, built by getAddress with the Arabic address line; the confirm
     * button does nothing while it is null and reuses its lat/lng.
     */
    var addressObject: AddressObject? = null
    /**
     * Copied from the "type" extra; if the extra is missing, toString on null stores the text
     * "null". Passed into every AddressObject built here.
     */
    var type = ""
    lateinit var start: LatLng
    var cityText: String? = null
    /**
     * cityId and areaId are not assigned in this class; whatever they hold is copied into each
     * AddressObject.
     */
    var cityId: String? = null
    var areaId: String? = null
    var oldCityId: String? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onMapReady(googleMap: GoogleMap?) {
        // The non-null assertion throws if the callback delivers a null map.
        mMap = googleMap!!
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // If neither location permission is granted, nothing below is registered. The
            // touch-blocking flag from onCreate is cleared, so the screen can still be left.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            return
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The location layer and its button are enabled only when both permissions are
            // granted; with just one, the listeners below are still registered but the layer stays
            // off.
            mMap.isMyLocationEnabled = true
            mMap.uiSettings.isMyLocationButtonEnabled = true
            mMap.uiSettings.isZoomControlsEnabled = true

        }
        findViewById<Button>(R.id.goo).setOnClickListener {
            // Text without "http" is treated as a place name and geocoded; anything else is loaded
            // as a URL in an off-screen WebView whose resource requests are inspected for
            // coordinates.
            if (!findViewById<EditText>(R.id.address1).text.toString().contains("http"))
                moveToLocation(addressList, geoCoder, findViewById<EditText>(R.id.address1).text.toString())
                else{
                    try {
                        // Only one WebView is kept: the previous one is destroyed before a new
                        // link loads, and onDestroy releases the last one.
                        if (::webView.isInitialized) webView.destroy()
                        webView = WebView(this)
                        webView.loadUrl(findViewById<EditText>(R.id.address1).text.toString())
                        webView.settings.javaScriptEnabled = true
                        webView.webViewClient = object : WebViewClient() {
                            @TargetApi(Build.VERSION_CODES.N)
                            override fun onLoadResource(view: WebView, url: String){
                                // Coordinates are read from the "!3d" / "!4d" segments of the loaded maps link;
                                // a resource without both numbers is passed over
                                if(url.contains("dir/") && url.substringAfterLast("!3d").substringBeforeLast("!4d").toDoubleOrNull() != null
                                    && url.substringAfterLast("!4d").substringBeforeLast("!3e").toDoubleOrNull() != null)
                                    // For a resource URL ending "...!3d30.05!4d31.23!3e0", the
                                    // text between the last "!3d" and "!4d" gives latitude 30.05,
                                    // and the text between the last "!4d" and "!3e" gives
                                    // longitude 31.23. The marker, camera move and lookup all
                                    // happen inside a map-loaded callback, which parses the URL
                                    // again each time.
                                    mMap.setOnMapLoadedCallback {
                                        marker =
                                            mMap.addMarker(
                                                MarkerOptions().anchor(0.5f, 0.5f).position(
                                                    LatLng(
                                                        url.substringAfterLast("!3d").substringBeforeLast(
                                                            "!4d"
                                                        ).toDouble(),
                                                        url.substringAfterLast("!4d").substringBeforeLast(
                                                            "!3e"
                                                        ).toDouble()
                                                    )
                                                ).icon(null).alpha(
                                                    0f
                                                )
                                            )
                                        mMap.animateCamera(
                                            CameraUpdateFactory.newLatLngZoom(
                                                LatLng(
                                                    url.substringAfterLast("!3d").substringBeforeLast(
                                                        "!4d"
                                                    ).toDouble(),
                                                    url.substringAfterLast("!4d").substringBeforeLast(
                                                        "!3e"
                                                    ).toDouble()
                                                ), 15.5f
                                            ), 1500, null
                                        )
                                        // The address is looked up directly here, even though the
                                        // marker placed above also lets the camera-idle listener
                                        // repeat the lookup when the animation ends.
                                        getAddress(
                                            url.substringAfterLast("!3d").substringBeforeLast("!4d").toDouble(),
                                            url.substringAfterLast("!4d").substringBeforeLast("!3e").toDouble()
                                        )

                                    }
                            }
                        }
                    }catch (e:Exception){
                        // Only exceptions thrown while creating or loading the WebView reach this
                        // toast; onLoadResource runs later, outside this try.
                        customToast(this,getString(R.string.enter_valid_address))
                    }
                }

        }

        // Each time the camera stops, the marker is re-created at the screen-centre target and its
        // address looked up, so panning picks a new point. Nothing happens until some path has
        // placed the first marker.
        mMap.setOnCameraIdleListener {
            val target = mMap.cameraPosition.target
            if (marker != null) {
                marker!!.remove()
                marker = mMap.addMarker(
                    MarkerOptions().position(target).icon(null).alpha(0f)
                )
                getAddress(mMap.cameraPosition.target.latitude, mMap.cameraPosition.target.longitude)
            }
        }
        // Without a known position (no fix yet) the map stays where it opens and takes touches at
        // once; otherwise the marker and the camera go to the device.
        mMap.setOnMapLoadedCallback {
            if (latitude == null || longitude == null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                return@setOnMapLoadedCallback
            }
            marker = mMap.addMarker(
                MarkerOptions().anchor(0.5f, 0.5f).position(
                    LatLng(
                        latitude!!,
                        longitude!!
                    )
                ).icon(null).alpha(
                    0f
                )
            )
            mMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        latitude!!,
                        longitude!!
                    ), 15.5f
                ), 1500, null
            )
            // Re-enable touches once the map has settled
            GlobalScope.launch {
                // The 2000 ms wait starts together with the 1500 ms camera animation, so touches
                // return after it has had time to finish.
                delay(2000)
                withContext(Dispatchers.Main) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }
            getAddress(latitude!!, longitude!!)
        }
    }

    /**
     * Geocodes a place name to its first match and moves the marker and camera there inside a
     * map-loaded callback. A null result does nothing; an empty result or an IOException shows the
     * invalid-address toast. The address field is not set here; the lookup is left to the
     * camera-idle listener.
     */
    private fun moveToLocation(addList: List<Address>, geoC: Geocoder, locName: String) {
        try {
            val loc = geoC.getFromLocationName(locName, 1)
            if (loc != null) {
                if (loc.isNotEmpty()) {
                    val address = loc[0]
                    val latLng = LatLng(address.latitude, address.longitude)
                    mMap.setOnMapLoadedCallback {
                        marker = mMap.addMarker(
                            MarkerOptions().anchor(0.5f, 0.5f).position(
                                latLng
                            ).icon(null).alpha(0f)
                        )
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.5f), 1500, null)
                    }
                    // Clears the touch block 2000 ms after a match is found, whether or not the
                    // map-loaded callback has run.
                    GlobalScope.launch {
                        delay(2000)
                        withContext(Dispatchers.Main) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        }
                    }
                }else
                    customToast(this,getString(R.string.enter_valid_address))
            }
        } catch (e: IOException) {
            customToast(this,getString(R.string.enter_valid_address))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Block touches until the map is ready
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        setContentView(R.layout.activity_map)
        type = intent.getStringExtra("type").toString()
        // Opening with a "saved_address" extra hides the order-details panel, which also removes
        // the non-empty check on confirm.
        if(intent.getStringExtra("saved_address") != null)
            findViewById<ShadowLayout>(R.id.order_details).visibility = View.GONE
        else
            findViewById<ShadowLayout>(R.id.order_details).visibility = View.VISIBLE
        geoCoder = Geocoder(this)
        // The map is requested only when Play services report success; otherwise onMapReady never
        // runs.
        if (googleServicesAvailable()) {
            val mapFragment = supportFragmentManager.findFragmentById(R.id.mapContainer_) as SupportMapFragment
            mapFragment.getMapAsync(this)
        }
        findViewById<Button>(R.id.button2).setOnClickListener {
            // Confirm is ignored until getAddress has produced addressObject. The posted object
            // keeps those coordinates, but its address text is whatever the field holds, possibly
            // edited by the user.
            if (addressObject != null)
                if (findViewById<ShadowLayout>(R.id.order_details).visibility == View.VISIBLE) {
                    // While the panel is visible, an empty field gets an error and nothing is
                    // posted; while it is hidden, the field is posted as it is, even if empty.
                    if (findViewById<EditText>(R.id.address).text != null && findViewById<EditText>(R.id.address).text.isNotEmpty()) {
                        addressObject = AddressObject(
                            null,
                            addressObject?.lat,
                            addressObject?.lng,
                            findViewById<EditText>(R.id.address).text.toString(),
                            null,
                            type,
                            areaId,
                            cityId,
                            null,
                            null
                        )

                        EventBus.getDefault().post(addressObject!!)
                        finish()
                    }else
                        findViewById<EditText>(R.id.address).error = getString(R.string.invalid_input)
                } else {
                    addressObject = AddressObject(
                        null,
                        addressObject?.lat,
                        addressObject?.lng,
                        findViewById<EditText>(R.id.address).text.toString(),
                        null, type, areaId, cityId, null, null
                    )
                    EventBus.getDefault().post(addressObject!!)
                    finish()
                }

        }

    }

    /**
     * Reverse-geocodes one point in Arabic and in English, keeping only the first result of each.
     */
    fun getAddress(lat: Double, lng: Double) {
        val geocoderA = Geocoder(this, Locale("ar"))
        val geocoder = Geocoder(this, Locale("en"))
        // The lookups block on the network, so they run off the main thread; the result is shown
        // on it.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val addressA = geocoderA.getFromLocation(lat, lng, 1)
                val address = geocoder.getFromLocation(lat, lng, 1)
                withContext(Dispatchers.Main) {
                    // An empty result list makes the [0] index throw; the catch below swallows it,
                    // leaving the field and addressObject as they were.
                    if (address != null && addressA != null) {
                        // addressObject always stores the Arabic line, whichever language the
                        // field shows.
                        addressObject = AddressObject(
                            null,
                            lat,
                            lng,
                            addressA[0].getAddressLine(0),
                            null, type, areaId, cityId, null, null
                        )
                    }
                    // The field shows the Arabic line only for account language "ar-EG"; every
                    // other value shows the English one.
                    if (getAccountData().lang == "ar-EG"){
                        findViewById<EditText>(R.id.address).setText(addressA?.get(0)?.getAddressLine(0))
                    }else{
                        findViewById<EditText>(R.id.address).setText(address?.get(0)?.getAddressLine(0))
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns true only on SUCCESS. A user-resolvable error shows the Play services dialog with
     * request code 0; any other error shows a long toast.
     */
    private fun googleServicesAvailable(): Boolean {
        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(this)
        if (result == ConnectionResult.SUCCESS)
            return true
        else if (googleApi.isUserResolvableError(result)) {
            googleApi.getErrorDialog(this, result, 0)?.show()
        } else {
            Toast.makeText(
                this, getString(R.string.cant_connect_play_service),
                Toast.LENGTH_LONG
            )
                .show()
        }
        return false
    }

    /**
     * The WebView is destroyed before the base teardown, and setLocal is then called with the
     * account language.
     */
    override fun onDestroy() {
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
        setLocal(getAccountData().lang)
    }

}
