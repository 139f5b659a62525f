package com.fennemex.goooApp.filter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.deviceAt
import com.fennemex.goooApp.follow
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.model.CommonData
import com.fennemex.goooApp.ui.activity.filter.FilterActivity
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.ui.fragment.storOfCategory.StoreOfCategoryFragment
import com.fennemex.goooApp.useBackend
import com.fennemex.goooApp.visibleTexts
import com.fennemex.goooApp.ws.FilterObject
import com.fennemex.goooApp.ws.WebService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterTest {
    @Before
    fun setUp() {
        useBackend()
        deviceAt()
        val accountData = get<AccountData>(AccountData::class.java)
        // The language is set before getCommon because it is passed along with that call, and the
        // labels clicked later are English.
        accountData.lang = "en-US"
        // What the splash screen keeps from Common/GetCommon.
        val data = get<WebService>(WebService::class.java).getCommon("Common/GetCommon/5", accountData.lang).execute().body()!!.data!!
        get<CommonData>(CommonData::class.java).apply {
            serviceProviderTypes = data.serviceProviderTypes
            spFilterBy = data.spFilterBy
            spOrderBy = data.spOrderBy
        }
    }

    private fun click(activity: Activity, text: String) {
        val found = arrayListOf<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // single throws unless exactly one shown view holds the text. findViewsWithText matches
        // case-insensitively on contained text, so a label found inside a longer caption also
        // counts.
        found.single { it.isShown }.performClick()
        // Idling afterwards lets posted UI changes, such as a tab switch, take effect before the
        // next click.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** From the home screen: open the filter, tick and pick the given labels, show the result. */
    private fun filterFromHome(main: MainActivity, vararg labels: String): FilterActivity {
        // The category item lives inside nav_view, so it is looked up there instead of on the
        // whole window.
        main.findViewById<View>(R.id.nav_view).findViewById<View>(R.id.category).performClick()
        val filter = follow(main, FilterActivity::class.java).get()
        labels.forEach { click(filter, it) }
        // The filter is then read through its shadow, without handing control back to MainActivity
        // yet.
        filter.findViewById<View>(R.id.show_result).performClick()
        return filter
    }

    /** MainActivity gets the filter's result as Android hands it back; the shop list's names, top down. */
    private fun shownShops(main: MainActivity, filter: FilterActivity): List<String> {
        // Replays the filter's result into MainActivity as its own onActivityResult, using the
        // filter's intent as the request.
        shadowOf(main).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        lateinit var rv: RecyclerView
        // Waits until a fragment's rv has an adapter and captures that RecyclerView. The return
        // value is ignored, so a timeout shows up as an uninitialized lateinit on the next line.
        idleUntil { main.findViewById<RecyclerView?>(R.id.rv)?.also { rv = it }?.adapter != null }
        // A screen tall enough for every row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        // A 1080 by 20000 layout binds the rows, so the children come out in adapter order.
        rv.layout(0, 0, 1080, 20000)
        // Each row's name TextView gives the shop names from top to bottom.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
    }

    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun choosingFiltersAndAnOrderGivesThemBack() {
        // Two filter ticks, then the Sort tab and an order inside it. The result carries the order
        // as orderBy 4 and the ticks as FilterObject ids 2 and 3.
        val filter = filterFromHome(startMain(), "Offers", "Free delivery", "Sort", "Lowest delivery fee")
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        val result = shadowOf(filter).resultIntent
        assertEquals(4, result.getIntExtra("orderBy", 0))
        assertEquals(arrayListOf(FilterObject(2), FilterObject(3)), result.getSerializableExtra("filterListSelected"))
        assertEquals("filter", result.getStringExtra("type"))
        // With no type passed from the home screen, typeId comes back as 0, which differs from the
        // -1 fallback used here.
        assertEquals(0, result.getIntExtra("typeId", -1))
        assert(filter.isFinishing)
    }

    @Test
    fun showingTheResultListsTheShopsFilteredAndOrdered() {
        val main = startMain()
        val filter = filterFromHome(main, "Offers", "Sort", "Lowest delivery fee")
        // Only shops with offers remain, listed in delivery-fee order.
        assertEquals(listOf("Fresh Market", "Pizza Corner"), shownShops(main, filter))
        val args = main.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.requireArguments()
        // The fragment's arguments carry deviceAt's default position as strings and the chosen
        // order as an int.
        assertEquals(listOf("30.0444", "31.2357", 4), listOf(args.getString("lat"), args.getString("lng"), args.getInt("orderBy")))
    }

    @Test
    fun theListOpensTheTappedShop() {
        val main = startMain()
        // The result is laid out first, so a Pizza Corner row exists to be found.
        shownShops(main, filterFromHome(main, "Order online"))
        val pizza = arrayListOf<View>().also { main.window.decorView.findViewsWithText(it, "Pizza Corner", View.FIND_VIEWS_WITH_TEXT) }.single()
        var row = pizza
        // Climbs from the name to its cardView ancestor, which takes the tap. It would throw
        // ClassCastException if it reached the root without finding one.
        while (row.id != R.id.cardView) row = row.parent as View
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // past the rows' double-tap guard
        row.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(StoreActivity::class.java.name, started.component?.className)
        // The tapped shop's id travels as the id extra.
        assertEquals(1, started.getIntExtra("id", 0))
    }

    @Test
    fun theCuisineTabShowsOnlyWhereTheTypeAllowsSubcategories() {
        // Builds the filter directly, with or without a typeId extra.
        fun filterFor(typeId: Int?) = Robolectric.buildActivity(FilterActivity::class.java,
            android.content.Intent().apply { if (typeId != null) putExtra("typeId", typeId) }).setup().get()
        // A missing typeId, 0 and 2 all hide the cuisine tab, while typeId 1 below shows it.
        for (typeId in listOf(null, 0, 2)) assertEquals(View.GONE, filterFor(typeId).findViewById<View>(R.id.cuisine).visibility)
        val restaurants = filterFor(1)
        click(restaurants, "Cuisine")
        assertEquals(listOf("Pizza", "Burgers", "Grills"), visibleTexts(restaurants.findViewById(R.id.list)))
        click(restaurants, "Burgers")
        restaurants.findViewById<View>(R.id.show_result).performClick()
        val result = shadowOf(restaurants).resultIntent
        // Picking a cuisine sets the result type to cuisine and carries the typeId the screen was
        // opened with.
        assertEquals(listOf("cuisine", 1), listOf(result.getStringExtra("type"), result.getIntExtra("typeId", 0)))
        assertEquals(arrayListOf(FilterObject(2)), result.getSerializableExtra("filterListSelected"))
    }

    @Test
    fun withNothingChosenEveryExtraStillComesBackAndAllShopsShowNearestFirst() {
        val main = startMain()
        // No labels are clicked, so show result is pressed straight away.
        val filter = filterFromHome(main)
        val result = shadowOf(filter).resultIntent
        // Even with nothing chosen, every extra is present: orderBy 0, no type text and an empty
        // ArrayList of filters.
        assertEquals(listOf(0, "", arrayListOf<FilterObject>()),
            listOf(result.getIntExtra("orderBy", -1), result.getStringExtra("type"), result.getSerializableExtra("filterListSelected")))
        // All seeded shops, listed nearest first from deviceAt's position.
        assertEquals(listOf("Shami Grill", "Pizza Corner", "Burger House", "Health Pharmacy", "Fresh Market"), shownShops(main, filter))
        // The listing fragment replaces the home fragment in frameContainer.
        assert(main.supportFragmentManager.findFragmentById(R.id.frameContainer) is StoreOfCategoryFragment)
    }
}
