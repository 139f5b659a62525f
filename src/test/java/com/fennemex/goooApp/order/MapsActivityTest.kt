/*
 * Drives MapsActivity with PlaceGeocoder installed as the Geocoder shadow. The tests check that a
 * typed place or a map link moves the marker, that confirming posts an AddressObject on EventBus
 * and closes the screen, and that the window stays touchable. search() opens the screen with type
 * "to", types into address1 and presses goo. settle() runs two seconds of the main looper's queued
 * work. Picked is registered on EventBus only around the confirm click, so it captures just the
 * address that click posts.
 */
package com.fennemex.goooApp.order

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.deviceAt
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.model.AddressObject
import com.fennemex.goooApp.ui.activity.order.MapsActivity
import com.fennemex.goooApp.useBackend
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration
import java.util.Locale

/** Stand-in for the geocoding service: one known place by name, and any point named by its coordinates. */
@Implements(Geocoder::class)
class PlaceGeocoder {
    /**
     * Locale.US keeps the decimal point fixed, so 30.0459, 31.2243 becomes the address line
     * "30.0459, 31.2243", the text the tests expect in the address field.
     */
    private fun at(lat: Double, lng: Double) = Address(Locale.US).apply {
        latitude = lat
        longitude = lng
        setAddressLine(0, "%.4f, %.4f".format(Locale.US, lat, lng))
    }

    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> = if (name == "Cairo Tower") listOf(at(30.0459, 31.2243)) else emptyList()

    /** A lookup waits on the network, so the main thread may not make it. */
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
        if (Looper.myLooper() == Looper.getMainLooper()) error("geocoding on the main thread") else listOf(at(lat, lng))
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class MapsActivityTest {

    class Picked {
        var address: AddressObject? = null

        @Subscribe
        fun on(address: AddressObject) {
            this.address = address
        }
    }

    /**
     * idleFor moves the paused main looper's clock forward two seconds and runs any tasks that
     * fall due in that time.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Opens the map as the package form does, types the search and presses go. */
    private fun search(text: String): MapsActivity {
        useBackend()
        deviceAt(30.0444, 31.2357)
        // The type extra "to" is what the expected AddressObject in the first test carries as its
        // last field.
        val maps = Robolectric.buildActivity(MapsActivity::class.java, Intent().putExtra("type", "to")).setup().get()
        settle()
        maps.findViewById<EditText>(R.id.address1).setText(text)
        maps.findViewById<TextView>(R.id.goo).performClick()
        return maps
    }

    /**
     * Reads the newest marker from mMap, so markers added earlier do not affect the check.
     */
    private fun MapsActivity.markerAt() = mMap.markers.last().position

    @Test
    fun aTypedPlaceMovesTheMarkerAndConfirmingHandsTheAddressBack() {
        val maps = search("Cairo Tower")
        settle()
        assertEquals(LatLng(30.0459, 31.2243), maps.markerAt())
        // The address field is filled by a reverse lookup that may not run on the main thread, so
        // the field is polled instead of read at once.
        assertTrue(idleUntil { maps.findViewById<EditText>(R.id.address).text.toString() == "30.0459, 31.2243" })
        val picked = Picked().also { EventBus.getDefault().register(it) }
        maps.findViewById<TextView>(R.id.button2).performClick()
        // EventBus delivers on the posting thread by default, so the address is already set when
        // the click returns. Unregistering keeps this subscriber out of later posts.
        EventBus.getDefault().unregister(picked)
        assertEquals(AddressObject(null, 30.0459, 31.2243, "30.0459, 31.2243", null, "to"), picked.address)
        assertTrue(maps.isFinishing)
    }

    @Test
    fun aMapLinkMovesTheMarkerToItsPoint() {
        val maps = search("https://maps.app.goo.gl/tower")
        // A route resource that names no point is passed over.
        shadowOf(maps.webView).webViewClient.onLoadResource(maps.webView, "https://www.google.com/maps/dir//Cairo+Tower/")
        settle()
        // The page the link redirects to, as the WebView loads it.
        shadowOf(maps.webView).webViewClient.onLoadResource(maps.webView,
            "https://www.google.com/maps/dir//Cairo+Tower/data=!4m6!4m5!1m1!4e2!1m2!1m1!1s0x0:0x0!3d30.0459!4d31.2243!3e0")
        settle()
        // The typed link matches no geocoder name, so the marker must reach these coordinates from
        // the redirected resource alone.
        assertEquals(LatLng(30.0459, 31.2243), maps.markerAt())
        assertTrue(idleUntil { maps.findViewById<EditText>(R.id.address).text.toString() == "30.0459, 31.2243" })
    }

    @Test
    fun withoutALocationPermissionOrAPositionTheMapStillTakesTouches() {
        useBackend()
        val maps = Robolectric.buildActivity(MapsActivity::class.java, Intent().putExtra("type", "to")).setup().get()
        settle()
        // FLAG_NOT_TOUCHABLE must be clear even though no location permission has been granted.
        assertEquals(0, maps.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // deviceAt is never called in this test, so the second screen has the permissions but no
        // known position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION) // but no fix yet
        val noFix = Robolectric.buildActivity(MapsActivity::class.java, Intent().putExtra("type", "to")).setup().get()
        settle()
        assertEquals(0, noFix.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
