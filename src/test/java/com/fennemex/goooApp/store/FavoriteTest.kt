/*
 * Drives FavoriteActivity against BackendServer.state, where addFavourite writes straight into the
 * customer's favourites and favourites() reads them back. The customer starts with one favourite,
 * so adding shop 2 before the screen opens gives two rows. Tests wait for the list to load, call
 * later() before tapping a row, and compare what the screen lists with what the backend holds.
 */
package com.fennemex.goooApp.store

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.fennemex.goooApp.R
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.ui.activity.fav.FavoriteActivity
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoriteTest {
    @Before
    fun setUp() = customer()

    @Test
    fun favouritesOpenTheShopAndAreRemovedOneByOneOrAll() {
        addFavourite(2)
        val fav = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        val list = fav.findViewById<RecyclerView>(R.id.rv)
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        assertTrue(visibleTexts(list).containsAll(listOf("Pizza Corner", "Burger House")))
        later()
        row(list, 0).performClick()
        // The tap must start StoreActivity for the row's shop; its id extra is checked after the
        // removal.
        val shop = shadowOf(fav).nextStartedActivity
        assertEquals(StoreActivity::class.java.name, shop.component!!.className)
        row(list, 0).findViewById<View>(R.id.remove).performClick()
        assertTrue(idleUntil { list.adapter!!.itemCount == 1 })
        // After row 0 is removed, the adapter's list and the backend's favourites hold the same
        // ids.
        assertEquals(fav.favoritesAdapter.favoriteList.map { it.id }, favourites())
        // The favourite that is left is not the shop that row 0 opened, so the removal took the
        // tapped row.
        assertTrue(favourites().size == 1 && favourites()[0] != shop.getIntExtra("id", 0))
        click(fav, R.id.delete_all)
        // delete_all must empty both the list and the backend's favourites.
        assertTrue(idleUntil { list.adapter!!.itemCount == 0 && favourites().isEmpty() })
    }

    @Test
    fun aClosedFavouriteIsRefused() {
        // Every working day of the second seeded shop is turned off before the list loads it.
        BackendServer.state.getAsJsonArray("shops")[1].asJsonObject.getAsJsonArray("serviceProviderWorkingHours")
            .forEach { it.asJsonObject.addProperty("isWorkDay", false) }
        addFavourite(2)
        val fav = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        val list = fav.findViewById<RecyclerView>(R.id.rv)
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        later()
        // The row is found by id so the test does not depend on the list's order.
        row(list, fav.favoritesAdapter.favoriteList.indexOfFirst { it.id == 2 }).performClick()
        assertEquals("The store is closed", lastToast())
        // No screen is started for a closed shop.
        assertNull(shadowOf(fav).nextStartedActivity)
    }

    @Test
    fun pullToRefreshReloadsAndStopsWhenTheAnswerArrives() {
        val fav = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        // Only the seeded favourite at first; shop 2 is added after this first load.
        assertTrue(idleUntil { fav.favoriteList.size == 1 })
        addFavourite(2)
        val srl = fav.findViewById<SwipeRefreshLayout>(R.id.srl)
        srl.isRefreshing = true // as a pull does, before it tells the listener
        // SwipeRefreshLayout keeps the listener that the activity set in the private mListener
        // field, read here by reflection to run a refresh without a gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The reload answers later, so the spinner is still on right after onRefresh returns.
        assertTrue(srl.isRefreshing)
        assertTrue(idleUntil { !srl.isRefreshing })
        // The reloaded list now holds the favourite added after the first load.
        assertEquals(2, fav.favoriteList.size)
    }
}
