/*
 * Opens StoreActivity with openShop, which waits until the shop's name and categories are shown,
 * then drives each part of the shop screen. The tests cover the menu and category chips, the info
 * panel with its working days and map, the like button, the image slider, reviews and product
 * search. The last test follows a menu item through the cart popup to a sent order. Results are
 * read from the views, from the screens the store starts and from BackendServer.state, which the
 * like and order flows change.
 */
package com.fennemex.goooApp.store

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.fennemex.goooApp.GeocoderStandIn
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.WorkTimeAdapter
import com.fennemex.goooApp.follow
import com.fennemex.goooApp.helper.SliderDemo
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.model.AddressObject
import com.fennemex.goooApp.order.order
import com.fennemex.goooApp.pickPhoto
import com.fennemex.goooApp.ui.ItemDetailsActivity1
import com.fennemex.goooApp.ui.activity.order.AddOrderActivity
import com.fennemex.goooApp.ui.activity.search.SearchInProduct
import com.fennemex.goooApp.ui.activity.store.ReviewActivity
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.visibleTexts
import com.daimajia.slider.library.SliderLayout
import com.like.LikeButton
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @Before
    fun setUp() = customer()

    @Test
    fun shopLoadsWithItsProductsByCategory() {
        val store = openShop(1).get()
        assertEquals(false, GeocoderStandIn.onMainThread)
        assertTrue(idleUntil { store.itemsServiceProviderMenu.isNotEmpty() })
        val texts = visibleTexts(store.window.decorView)
        // The message lists every visible text, so a failure shows what was on screen.
        assertTrue("$texts", texts.containsAll(listOf("Pizza Corner", "All", "Pizza", "Drinks", "Margherita", "Pepperoni")))
        // The menu sections come as Pizza, then Drinks; the chips put All before them.
        assertEquals(listOf("Pizza", "Drinks"), store.itemsServiceProviderMenu.map { it.name })
        val chips = store.findViewById<RecyclerView>(R.id.category_rv_home)
        // Chip 2 is Drinks, after All and Pizza; tapping it leaves it the only chip selected.
        row(chips, 2).performClick()
        assertEquals(listOf(false, false, true), store.listOfCategories.map { it.selected })
        // Idles two seconds so that the menu has moved before its layout is read.
        later()
        val menu = store.findViewById<RecyclerView>(R.id.item_rv_menu).layoutManager as LinearLayoutManager
        assertEquals(20, menu.findViewByPosition(1)!!.top) // the Drinks section, just below the top
        // by the account that owns the shop; a shop without a menu takes orders by the order button
        val byAccount = openShop(103, contracted = "false", type = "account").get()
        assertEquals("Shami Grill", byAccount.findViewById<TextView>(R.id.name).text.toString())
        // The order button shows once the answer arrives, while the menu list stays hidden.
        assertTrue(idleUntil { byAccount.findViewById<View>(R.id.addOrder).isShown })
        assertFalse(byAccount.findViewById<View>(R.id.item_rv_menu).isShown)
    }

    @Test
    fun contractedFlagFromTheListHoldsUntilTheShopAnswers() {
        // no location yet, so no answer: the flag is the one the list row handed on
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Built directly and not with openShop, which would wait for an answer that never comes;
        // the intent's "true" string reads as true.
        val store = Robolectric.buildActivity(StoreActivity::class.java, shopIntent(1)).setup().get()
        assertTrue(store.isContracted)
    }

    @Test
    fun infoShowsWorkTimesAddressAndMap() {
        val store = openShop(1).get()
        val like = store.findViewById<View>(R.id.favorite)
        // The info button is the view right after the like button in the same parent.
        val info = (like.parent as android.view.ViewGroup).let { it.getChildAt(it.indexOfChild(like) + 1) }
        info.performClick()
        assertTrue(store.findViewById<View>(R.id.scroll).isShown)
        // One row for each day of the week.
        assertEquals(7, store.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        // Waits, since the address and hours appear after the panel opens.
        assertTrue(idleUntil { visibleTexts(store.findViewById(R.id.scroll)).containsAll(listOf("Working hours", "12 Abbas El Akkad St, Nasr City", "00:00", "23:59")) })
        assertTrue(store.supportFragmentManager.findFragmentById(R.id.mapp)!!.requireView().isShown)
        // a day off bound to a row that showed a working day shows no hours
        val days = store.findViewById<RecyclerView>(R.id.rv)
        val holder = days.findViewHolderForAdapterPosition(0) as WorkTimeAdapter.ViewHolder
        // Day 1 is turned off and bound into the holder that showed day 0, as happens to a
        // recycled row; its hours must be hidden, not left over from the earlier bind.
        store.listOfDays[1] = store.listOfDays[1].copy(isWorkDay = false)
        (days.adapter as WorkTimeAdapter).onBindViewHolder(holder, 1)
        assertFalse(holder.timeFrom.isShown || holder.timeTo.isShown)
        info.performClick()
        // A second tap closes the panel and brings back the menu.
        assertFalse(store.findViewById<View>(R.id.scroll).isShown)
        assertTrue(store.findViewById<View>(R.id.item_rv_menu).isShown)
    }

    @Test
    fun likeButtonTogglesTheFavourite() {
        val store = openShop(2).get()
        val like = store.findViewById<LikeButton>(R.id.favorite)
        assertFalse(like.isLiked)
        like.performClick()
        // Waits until the button can be clicked again, then checks that the backend now lists shop
        // 2.
        assertTrue(idleUntil { like.isClickable } && favourites().contains(2))
        like.performClick()
        // A second tap must remove it from the backend again.
        assertTrue(idleUntil { like.isClickable } && !favourites().contains(2))
    }

    @Test
    fun slideOpensTheFullScreenImages() {
        val store = openShop(1).get()
        val slider = store.findViewById<SliderLayout>(R.id.flipper_layout)
        // Tapping the first slider page opens SliderDemo.
        slider.findViewById<android.view.ViewGroup>(R.id.daimajia_slider_viewpager).getChildAt(0).performClick()
        val demo = follow(store, SliderDemo::class.java).get()
        assertEquals(2, demo.list.size)
        // Both images are files from shop 1's album.
        assertTrue(demo.list.all { it.endsWith(".png") && it.contains("images/sp/1-album-") })
        // The counter shows the first of two images.
        assertTrue(visibleTexts(demo.window.decorView).contains("1/2"))
    }

    @Test
    fun reviewsOpenFromTheShop() {
        val store = openShop(1).get()
        click(store, R.id.review)
        val reviews = follow(store, ReviewActivity::class.java).get()
        val list = reviews.findViewById<android.widget.ListView>(R.id.reviews)
        assertTrue(idleUntil { list.adapter != null })
        // Both reviews are loaded, and the second carries the known text.
        assertEquals(2, list.adapter.count)
        assertTrue(list.adapter.getItem(1).toString().contains("Hot and tasty."))
    }

    @Test
    fun searchFindsTheShopsProductsByName() {
        val store = openShop(1).get()
        click(store, R.id.search_icon)
        val search = follow(store, SearchInProduct::class.java).get()
        val list = search.findViewById<RecyclerView>(R.id.rv)
        // All three of the shop's products show before any filtering.
        assertTrue(idleUntil { list.adapter!!.itemCount == 3 })
        search.findViewById<TextView>(R.id.search).text = "pep"
        // Typing filters at once, without idling, down to Pepperoni alone.
        assertEquals(1, list.adapter!!.itemCount)
        later()
        row(list, 0).findViewById<View>(R.id.cardView).performClick()
        // The tapped result opens product 2.
        assertEquals(2, shadowOf(search).nextStartedActivity.getSerializableExtra("productId"))
    }

    @Test
    fun itemGoesToTheCartAndTheCartToAContractedOrderWithPhotos() {
        val controller = openShop(1)
        val store = controller.get()
        assertTrue(idleUntil { store.itemsServiceProviderMenu.isNotEmpty() })
        // The first product of the first menu section.
        val products = row(store.findViewById(R.id.item_rv_menu), 0).findViewById<RecyclerView>(R.id.products)
        later()
        row(products, 0).findViewById<View>(R.id.cardView).performClick()
        val item = follow(store, ItemDetailsActivity1::class.java).get()
        assertTrue(idleUntil { item.findViewById<TextView>(R.id.total).text.isNotEmpty() })
        // The count goes from 1 to 2.
        click(item, R.id.add)
        click(item, R.id.addToCart)
        assertTrue(idleUntil { item.isFinishing })
        // Pausing and resuming makes the store read the cart again, so the badge shows its one
        // row.
        controller.pause().resume()
        assertTrue(idleUntil { store.findViewById<TextView>(R.id.cartCount).text == "1" })
        click(store, R.id.cart_icon)
        assertTrue(store.tooltip.isShowing)
        assertEquals("2 x", (row(store.tooltip.findViewById(R.id.cartRecycler), 0).findViewById<TextView>(R.id.quantity)).text)
        // 2 units at 80.0 each.
        assertEquals("160.0", store.tooltip.findViewById<TextView>(R.id.totalPrice).text)
        store.tooltip.findViewById<View>(R.id.checkout).performClick()
        val add = follow(store, AddOrderActivity::class.java).get()
        assertTrue(idleUntil { add.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount == 1 })
        // a cancelled pick, and a shot whose process was killed while the camera was in front, add nothing
        add.findViewById<View>(R.id.images).performClick()
        pickPhoto(add, camera = false, Activity.RESULT_CANCELED, newProcess = true)
        add.findViewById<View>(R.id.images).performClick()
        pickPhoto(add, camera = true, newProcess = true)
        add.findViewById<View>(R.id.images).performClick()
        // Only this camera shot, with the process kept alive, adds an image, so the label ends in
        // (1).
        pickPhoto(add, camera = true)
        assertTrue(add.findViewById<TextView>(R.id.images).text.endsWith("(1)"))
        add.findViewById<View>(R.id.images).performClick()
        pickPhoto(add, camera = false)
        assertTrue(add.findViewById<TextView>(R.id.images).text.endsWith("(2)"))
        // The order's address arrives as an event on the default EventBus, tagged order, and not
        // through a screen.
        EventBus.getDefault().post(AddressObject(null, 30.0575, 31.342, "Makram Ebeid St", null, "order"))
        click(add, R.id.send)
        // One order exists beforehand, so the sent order is the second.
        assertTrue(idleUntil { BackendServer.state.getAsJsonArray("orders").size() == 2 })
        assertTrue(order(2)["isContracted"].asBoolean)
        // The two picked photos are sent as two different images.
        assertEquals(2, order(2).getAsJsonArray("orderAllbum").map { it.asJsonObject["Image"].asString }.distinct().size)
    }
}
