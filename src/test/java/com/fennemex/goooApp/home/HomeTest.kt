package com.fennemex.goooApp.home

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.fennemex.goooApp.*
import com.fennemex.goooApp.adapter.HomeAdapter
import com.fennemex.goooApp.adapter.Top10Adapter
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.store.click
import com.fennemex.goooApp.store.openItem
import com.fennemex.goooApp.store.row
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.intro.IntroClass
import com.fennemex.goooApp.ui.activity.order.AddOrderActivity
import com.fennemex.goooApp.ui.activity.splash.SplashActivity
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.ui.activity.updateProfile.AddOrderAddressBookActivity
import com.fennemex.goooApp.ui.dialog.UpdateLocationDialog
import com.fennemex.goooApp.ui.dialog.WarningDialog
import com.fennemex.goooApp.ui.fragment.home.HomeFragment
import com.fennemex.goooApp.ui.fragment.order.OrderListFragment
import com.fennemex.goooApp.ws.ServiceProviderListModel
import com.weiwangcn.betterspinner.library.BetterSpinner
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val account get() = KoinJavaComponent.get<AccountData>(AccountData::class.java)

    /** The device, in English, with the intro already seen; signed in unless a guest. */
    private fun device(signedIn: Boolean = true) {
        useBackend()
        deviceAt()
        if (signedIn) signIn()
        account.lang = "en-US"
        account.deviceId = "device-1" // sent before: updateDeviceId is not this screen's job
        // The Clear preference is what the intro test clears in order to reach IntroClass.
        app.getSharedPreferences("Clear", Context.MODE_PRIVATE).edit().putString("name", "Clear").commit()
    }

    /** The app's start for a remembered customer: Splash, then MainActivity with its home loaded. */
    private fun openHome(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Splash may start its next screen only after replies arrive, so the test waits for a
        // started activity before following it.
        assertTrue(idleUntil { shadowOf(splash).peekNextStartedActivity() != null })
        val main = follow(splash, MainActivity::class.java)
        // childCount above zero means rows are laid out, not merely that the adapter holds data.
        assertTrue(idleUntil { stores(main.get()).childCount > 0 })
        return main
    }

    private fun stores(main: MainActivity) = main.findViewById<RecyclerView>(R.id.stores)
    /**
     * Reads names straight from the adapter, so rows not yet laid out are included.
     */
    private fun storeNames(main: MainActivity) = (stores(main).adapter as HomeAdapter).listOfHomeCategory.map { it.name }
    /**
     * The expected set: active seeded shops of one type, or of every type when type is 0, as
     * English names sorted alphabetically.
     */
    private fun shopNames(type: Int = 0) = BackendServer.state.getAsJsonArray("shops").map { it.asJsonObject }
        .filter { it["flgActive"].asBoolean && (type == 0 || it["typeId"].asInt == type) }.map { it["nameEn"].asString }.sorted()
    private fun text(main: Activity, id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun header(main: MainActivity, id: Int) =
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(id).text.toString()
    /**
     * Depth-first search for the first TextView whose text equals the given string exactly.
     * Returns null when there is none.
     */
    private fun viewWithText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }
    /**
     * Reads the list from whatever fragment is current, or null while there is none, so idleUntil
     * can wait for the list to appear.
     */
    private fun listed(main: MainActivity) = (main.findViewById<RecyclerView?>(R.id.rv)?.adapter as HomeAdapter?)?.listOfHomeCategory?.map { it.name }
    /**
     * getShownDialogs also returns dialogs shown earlier, and isShowing filters out the ones since
     * dismissed.
     */
    private fun shown(cls: Class<*>) = ShadowDialog.getShownDialogs().firstOrNull { cls.isInstance(it) && it.isShowing }

    @Test
    fun homeListsTheServiceTypesAndTheShopsNearTheDevice() {
        device()
        val main = openHome().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frameContainer) is HomeFragment)
        assertTrue(visibleTexts(main.findViewById(R.id.categories)).containsAll(listOf("Restaurants", "Pharmacies", "Supermarkets")))
        assertEquals(shopNames(), storeNames(main).sortedBy { it })
        // Top 10 shows the same shops in the same order as the main list.
        assertEquals(storeNames(main), (main.findViewById<RecyclerView>(R.id.top10).adapter as Top10Adapter).arrayList.map { it.name })
        // the distance is measured from the device's position
        assertTrue(visibleTexts(stores(main)).any { it.matches(Regex("[0-9.]+km")) })
    }

    @Test
    fun aServiceTypeTapReportsItsIdAndListsItsShops() {
        device()
        val main = openHome().get()
        // The label's parent is the tile that takes the tap.
        viewWithText(main.findViewById(R.id.categories), "Pharmacies")!!.let { (it.parent as View).performClick() }
        assertTrue(idleUntil { storeNames(main) == shopNames(2) })
        // The activity keeps the tapped service type, here 2 as used in shopNames(2).
        assertEquals(2, main.typeId)
    }

    @Test
    fun aSubmittedSearchListsTheShopsWhoseNamesHoldIt() {
        device()
        val main = openHome().get()
        // Passing true submits the query, as pressing search would.
        main.findViewById<SearchView>(R.id.search).setQuery("burger", true)
        // The query is lower case while the shop name is not, so only a case-insensitive match
        // lists it.
        assertTrue(idleUntil { listed(main) == listOf("Burger House") })
    }

    @Test
    fun anOfferTapListsTheShopsOfItsKeyWords() {
        device()
        val main = openHome().get()
        // Tapping the Grocery offer tile lists only the shops that match its key words.
        viewWithText(main.findViewById(R.id.offers), "Grocery")!!.let { (it.parent as View).performClick() }
        assertTrue(idleUntil { listed(main) == listOf("Fresh Market") })
    }

    @Test
    fun anAddressChosenInTheBookGoesOnTheLocationLineAndTheHomeReloadsThere() {
        device()
        val main = openHome().get()
        main.findViewById<View>(R.id.location).performClick()
        // Peeked rather than consumed, so follow can still take it and receiveResult can reuse it
        // as the request.
        val request = shadowOf(main).peekNextStartedActivity()
        val book = follow(main, AddOrderAddressBookActivity::class.java).get()
        // Sets a caller, so the book acts as if it was started for a result.
        shadowOf(book).setCallingActivity(main.componentName)
        val list = book.findViewById<ListView>(R.id.list)
        // Two seeded addresses are listed, and the second one is picked.
        assertTrue(idleUntil { list.adapter?.count == 2 })
        list.performItemClick(null, 1, 1L)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        assertTrue(idleUntil { book.isFinishing })
        // Hands the book's result back to main, as Android would.
        shadowOf(main).receiveResult(request, shadowOf(book).resultCode, shadowOf(book).resultIntent)
        assertEquals("Baghdad St, building 22, floor 5", text(main, R.id.location))
        // The home fragment is recreated with the chosen address's latitude as a string argument.
        assertTrue(idleUntil { (main.supportFragmentManager.findFragmentById(R.id.frameContainer) as HomeFragment).arguments?.getString("lat") == "30.088" })
        assertTrue(idleUntil { stores(main).childCount > 0 })
    }

    @Test
    fun aShopTapOpensItsStore() {
        device()
        val main = openHome().get()
        val first = (stores(main).adapter as HomeAdapter).listOfHomeCategory[0]
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the cards' double-tap guard
        // The first row's view holder exists once the list is laid out. Its card is what starts
        // the store.
        stores(main).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(StoreActivity::class.java.name, next.component!!.className)
        // The started store receives the row's shop id.
        assertEquals(first.id, next.getIntExtra("id", 0))
    }

    @Test
    fun withAMapARowWithoutIdIsStillAPromotion() {
        device()
        val main = openHome().get()
        // Parsing an empty JSON object gives a row with no id set.
        val noId = arrayListOf(Gson().fromJson("{}", ServiceProviderListModel::class.java))
        // Fresh adapters with a map present must still bind that row to the promotion layout.
        stores(main).adapter = HomeAdapter(main, noId, main.api, main.accountData, GoogleMap(), null, null)
        assertNotNull(row(stores(main), 0).findViewById<View>(R.id.promotion))
        val top10 = main.findViewById<RecyclerView>(R.id.top10)
        top10.adapter = Top10Adapter(main, noId, main.api, main.accountData, GoogleMap(), null, null)
        assertNotNull(row(top10, 0).findViewById<View>(R.id.promotion))
    }

    @Test
    fun theCartPopupListsTheCartAndItsPriceWithAdditionsBeforeDiscount() {
        device()
        val pizza = openItem(1) // 80.0, 72.0 after the shop's discount
        row(pizza.findViewById(R.id.item_rv_features), 0).findViewById<ViewGroup>(R.id.featureRv).getChildAt(1).performClick() // Medium, +20.0
        // Adding to the cart finishes the item screen, which the next line waits for.
        click(pizza, R.id.addToCart)
        assertTrue(idleUntil { pizza.isFinishing })
        val cola = openItem(3) // 15.0
        // One tap on add raises the cola's quantity to 2.
        click(cola, R.id.add)
        click(cola, R.id.addToCart)
        assertTrue(idleUntil { cola.isFinishing })
        val main = openHome().get()
        val badge = main.findViewById<TextView>(R.id.cartCount)
        assertTrue(idleUntil { badge.isShown })
        // The badge counts cart lines, not units: one pizza and two colas give 2.
        assertEquals("2", badge.text.toString())
        (badge.parent as ViewGroup).getChildAt(0).performClick()
        // The root of the tooltip's cartRecycler is the whole popup, which is then searched for
        // texts.
        val popup = main.tooltip.findViewById<View>(R.id.cartRecycler).rootView
        // 130.0 comes from (80.0 + 20.0) + 2 × 15.0, so the addition is applied to the price
        // before the shop's discount.
        assertTrue(idleUntil { visibleTexts(popup).containsAll(listOf("Margherita", "1 x", "Cola", "2 x", "130.0")) })
        main.tooltip.findViewById<View>(R.id.checkout).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AddOrderActivity::class.java.name, next.component!!.className)
        // Checkout starts AddOrderActivity, marked with the addOrder extra.
        assertEquals("addOrder", next.getStringExtra("addOrder"))
    }

    @Test
    fun backOnTheHomeAsksBeforeLeaving() {
        device()
        val main = openHome().get()
        // The first back press opens the warning. Dismiss keeps the screen, and confirm below
        // finishes it.
        main.onBackPressed()
        shown(WarningDialog::class.java)!!.findViewById<View>(R.id.dismiss).performClick()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        shown(WarningDialog::class.java)!!.findViewById<View>(R.id.confirm).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theLocationDialogSavesCityAndArea() {
        device()
        openHome()
        // The signed-in account has no city or area, so the dialog is already showing once home
        // loads.
        val dialog = shown(UpdateLocationDialog::class.java)!!
        fun choose(id: Int, name: String) {
            val spinner = dialog.findViewById<BetterSpinner>(id)
            assertTrue(idleUntil { (spinner.adapter?.count ?: 0) > 0 })
            spinner.performClick()
            // a tap on the item of the dropdown the click opened
            val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(spinner) as ListPopupWindow
            popup.listView!!.performItemClick(null, (0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == name }, 0)
        }
        choose(R.id.city, "Giza")
        choose(R.id.area, "Dokki")
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertTrue(idleUntil { !dialog.isShowing })
        assertEquals("2" to "3", account.cityId to account.areaId)
        val me = BackendServer.state.getAsJsonArray("accounts")[0].asJsonObject
        assertEquals("2" to "3", me["cityId"].asString to me["areaId"].asString)
    }

    @Test
    fun theLocationDialogIsOnlyForASignedInUserWithoutCityOrArea() {
        device()
        // With both ids set, no dialog may appear.
        account.cityId = "1"; account.areaId = "1"
        openHome()
        assertNull(shown(UpdateLocationDialog::class.java))
        // A guest gets no dialog either, even without a city.
        device(signedIn = false)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(shown(UpdateLocationDialog::class.java))
    }

    @Test
    fun withLocationOffTheHomeStartsOnceWhenTheUserTurnsItOn() {
        device()
        val lm = app.getSystemService(LocationManager::class.java)
        // Both the GPS provider and location services are off, so MainActivity has no position to
        // start from.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(lm).setLocationEnabled(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var homes = 0
        // Counts HomeFragment creations from this point on, to catch a second home appearing once
        // location returns.
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is HomeFragment) homes++
            }
        }, false)
        idleUntil(500) { false }
        // MainActivity asked the system to turn location on, using request code 300.
        assertEquals(300, shadowOf(main).lastIntentSenderRequest.requestCode)
        assertNull(main.supportFragmentManager.findFragmentById(R.id.frameContainer))
        // deviceAt turns location back on and places the device before the result arrives.
        deviceAt()
        // Simulates the user accepting the system prompt.
        shadowOf(main).callOnActivityResult(300, Activity.RESULT_OK, null)
        assertTrue(idleUntil { (stores(main).adapter?.itemCount ?: 0) > 0 })
        idleUntil(500) { false }
        assertEquals(1, homes)
        // The position now comes from deviceAt.
        assertEquals(30.0444, main.latitude!!, 0.0001)
    }

    @Test
    fun theHeaderShowsTheAccountTheSavedAddressAndTheNotificationsOnce() {
        device()
        // The header shows these AccountData fields, and the co preferences hold an extra count.
        account.name = "Ahmed Ali"; account.rating = 4.5f; account.ordersCount = 7; account.walletBalance = 12.5f
        account.notificationCount = 2
        val co = app.getSharedPreferences("co", Context.MODE_PRIVATE)
        co.edit().putInt("count", 3).commit()
        val controller = openHome()
        val main = controller.get()
        assertEquals("Ahmed Ali", header(main, R.id.name))
        assertEquals("4.5", header(main, R.id.rating_number))
        assertTrue(header(main, R.id.order_num).endsWith("7"))
        assertTrue(header(main, R.id.balance).endsWith("12.5"))
        // The expected line is the seeded address flagged isDefualt.
        val saved = BackendServer.state.getAsJsonArray("addresses").map { it.asJsonObject }.first { it["isDefualt"].asBoolean }
        assertTrue(idleUntil { text(main, R.id.location) == saved["addressDetails"].asString })
        // 5 = notificationCount 2 + the co count 3. Once shown, the co count is reset to 0.
        assertEquals("5", text(main, R.id.countNumber))
        assertEquals(0, co.getInt("count", -1))
        // A full stop and restart must not add the counts a second time.
        controller.pause().stop().restart().start().resume()
        assertEquals("5", text(main, R.id.countNumber))
    }

    @Test
    fun aTabOpensWhatItNamesAndBackReturnsToTheHome() {
        device()
        val main = openHome().get()
        main.findViewById<View>(R.id.orders).performClick()
        idleUntil(500) { false }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frameContainer) is OrderListFragment)
        // The open tab is drawn in bt_color and the location line is hidden. Back restores the
        // home and gray1.
        assertEquals(main.getColor(R.color.bt_color), main.findViewById<TextView>(R.id.orders).currentTextColor)
        assertFalse(main.findViewById<View>(R.id.location).isShown)
        main.onBackPressed()
        idleUntil(500) { false }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frameContainer) is HomeFragment)
        assertTrue(main.findViewById<View>(R.id.location).isShown)
        assertEquals(main.getColor(R.color.gray1), main.findViewById<TextView>(R.id.orders).currentTextColor)
        main.findViewById<View>(R.id.contact_us).performClick()
        idleUntil(500) { false }
        // Contact us hides appCompatImageView14, and back shows it again.
        assertFalse(main.findViewById<View>(R.id.appCompatImageView14).isShown)
        main.onBackPressed()
        idleUntil(500) { false }
        assertTrue(main.findViewById<View>(R.id.appCompatImageView14).isShown)
    }

    @Test
    fun aGuestIsSentToLogin() {
        device(signedIn = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // For a guest, the logout item shows the login label.
        assertEquals(main.getString(R.string.login), text(main, R.id.logout))
        main.findViewById<View>(R.id.orders).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // A guest tapping a tab is sent to LoginActivity, and main finishes.
        assertTrue(main.isFinishing)
    }

    @Test
    fun theIntroHasAPagePerMessageInTheUsersLanguage() {
        device(signedIn = false)
        // Removing the Clear preference makes splash go to the intro.
        app.getSharedPreferences("Clear", Context.MODE_PRIVATE).edit().clear().commit()
        val seeded = BackendServer.state.getAsJsonObject("common").getAsJsonArray("introMessages")
        // Adds three copies of the first message with ids 5 to 7 and titles Page 5 to Page 7, so
        // the pager has pages beyond the seed.
        for (n in 5..7) seeded.add(seeded[0].deepCopy().asJsonObject.apply { addProperty("id", n); addProperty("titleEn", "Page $n") })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(idleUntil { shadowOf(splash).peekNextStartedActivity() != null })
        val intro = follow(splash, IntroClass::class.java).get()
        val pager = intro.findViewById<RecyclerView>(R.id.recyclerView)
        val messages = seeded.map { it.asJsonObject }
        // One page per message, copies included.
        assertEquals(messages.size, pager.adapter!!.itemCount)
        idleUntil(300) { false }
        // the page holds the picture alone; the texts are shown once, below the pager
        assertEquals(emptyList<String>(), visibleTexts(pager))
        assertEquals(listOf(messages[0]["titleEn"].asString, messages[0]["bodyEn"].asString), listOf(text(intro, R.id.titlee), text(intro, R.id.describe)))
        pager.smoothScrollToPosition(6) // the seventh page
        // Three seconds of looper time let the smooth scroll settle and the texts follow the new
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The title below the pager follows the page that was scrolled to.
        assertEquals("Page 7", text(intro, R.id.titlee))
    }
}
