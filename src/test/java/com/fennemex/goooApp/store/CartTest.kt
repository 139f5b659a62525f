/*
 * Checks how ItemDetailsActivity1 prices a product and writes it to the stored cart. Each test
 * signs in the customer with customer() and may first edit BackendServer.state. It then opens the
 * product with openItem, picks choices with choose and taps the count and add-to-cart buttons.
 * Finally it reads the shown total, the latest toast and the rows that cart() reads from the local
 * database. An edit to the state only reaches screens opened after it, so it must come before
 * openItem.
 */
package com.fennemex.goooApp.store

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.GoooApplication
import com.fennemex.goooApp.idleUntil
import com.fennemex.goooApp.ui.ItemDetailsActivity1
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Before
    fun setUp() = customer()

    @Test
    fun quantityAndAdditionsPriceTheItem() {
        val item = openItem(1)
        assertEquals("72.00", total(item))
        choose(item, 0, "Medium")
        assertEquals("92.00", total(item))
        click(item, R.id.add)
        // The total is (price plus additions) times count: (72 + 20) × 2 = 184.00.
        assertEquals("184.00", total(item))
        assertEquals("2", item.findViewById<TextView>(R.id.count).text.toString())
        click(item, R.id.min)
        // The second tap finds the count at 1 and leaves it there, so the total falls back to one
        // unit only.
        click(item, R.id.min)
        assertEquals("92.00", total(item))
        assertEquals("1", item.findViewById<TextView>(R.id.count).text.toString())
        choose(item, 0, "Large") // one size at a time: Medium goes
        // 72 + 40 for Large, with Medium's 20 no longer counted.
        assertEquals("112.00", total(item))
        medium().addProperty("additionalAmount", 72.0) // as dear as the item itself
        // Only a screen opened after the state edit sees the new amount; the screen opened earlier
        // keeps its first answer.
        val twice = openItem(1)
        choose(twice, 0, "Medium")
        repeat(2) { click(twice, R.id.add) }
        // Two taps from a count of 1 give 3 units: (72 + 72) × 3 = 432.00.
        assertEquals("432.00", total(twice))
    }

    @Test
    fun anArabicDeviceAddsTheTotalItShows() {
        val language = Locale.getDefault()
        try {
            Locale.setDefault(Locale.forLanguageTag("ar-EG")) // as BaseActivity.setLocal sets it
            val item = openItem(1)
            choose(item, 0, "Medium")
            // String.format uses the default locale, so this is 92 written as the Arabic locale
            // writes it, matching what the screen shows.
            assertEquals(String.format("%.2f", 92.0), total(item))
            click(item, R.id.addToCart)
            assertTrue(idleUntil { item.isFinishing })
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests running in
            // Arabic.
            Locale.setDefault(language)
        }
        // The saved total must be the number 92.0, whatever digits the screen used to show it.
        assertEquals(listOf(92.0), cart().map { it.totalPrice })
    }

    @Test
    fun theSameItemMergesAndAnotherChoiceGetsItsOwnRow() {
        addToCart(1, "Medium")
        assertEquals("Item added to cart", lastToast())
        // One tap more on the same choice merges into the existing row: quantity 1 + 2 = 3, priced
        // 3 × 92 = 276.
        addToCart(1, "Medium", more = 1)
        assertEquals("Cart updated", lastToast())
        assertEquals(listOf(3 to 276.0), cart().map { it.quantity to it.totalPrice })
        addToCart(1, "Large")
        // A different choice of the same product gets a new row, kept after the merged one.
        assertEquals(listOf(3, 1), cart().map { it.quantity })
    }

    @Test
    fun anItemFromAnotherShopAsksThenEmptiesTheCart() {
        addToCart(3)
        val item = openItem(4)
        click(item, R.id.addToCart)
        // Held before confirming; while the dialog asks, the cart must still hold only product 3.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(idleUntil { dialog.isShowing })
        assertEquals(listOf(3), cart().map { it.id })
        dialog.findViewById<android.view.View>(R.id.confirm).performClick()
        assertTrue(idleUntil { item.isFinishing })
        // Confirming empties the cart and adds product 4, from shop 2.
        assertEquals(listOf(4 to 2), cart().map { it.id to it.serviceProviderId })
    }

    @Test
    fun theDiscountLimitCapsTheItemsQuantity() {
        // A limit of 3 on the third seeded product, set before either screen loads it.
        BackendServer.state.getAsJsonArray("products")[2].asJsonObject.apply {
            addProperty("hasDiscountLimit", true)
            addProperty("discountLimit", 3)
        }
        addToCart(3)
        val item = openItem(3)
        click(item, R.id.add)
        click(item, R.id.add)
        // One unit is already in the cart, so count 2 brings the total to 3, and the second tap,
        // which would make 4, is refused.
        assertEquals("You have reached the discount limit for this item", lastToast())
        assertEquals("2", item.findViewById<TextView>(R.id.count).text.toString())
        click(item, R.id.addToCart)
        assertTrue(idleUntil { item.isFinishing })
        // 1 + 2 = 3 units in one row, at 13.5 each.
        assertEquals(listOf(3 to 40.5), cart().map { it.quantity to it.totalPrice })
        val again = openItem(3)
        // A fresh screen starts at count 1, and 3 + 1 exceeds the limit, so the add is refused and
        // the screen stays open.
        click(again, R.id.addToCart)
        assertEquals("Your cart already has more of this item than the discount allows", lastToast())
        assertFalse(again.isFinishing)
        BackendServer.state.getAsJsonArray("products")[0].asJsonObject.apply {
            addProperty("hasDiscountLimit", true)
            addProperty("discountLimit", 3)
        }
        val withAddition = openItem(1)
        choose(withAddition, 0, "Medium")
        repeat(3) { click(withAddition, R.id.add) }
        // With none of this product in the cart and an addition chosen, the third tap is refused
        // and the count stops at the limit.
        assertEquals("3", withAddition.findViewById<TextView>(R.id.count).text.toString())
    }

    @Test
    fun aRowWithoutAnAlbumLoadsBack() {
        addToCart(2)
        // A copy of the stored row with no album and idPrimary 0; the read below shows it as a
        // second row.
        GoooApplication.instance!!.database!!.getProductDao().addProductToBag(cart()[0].copy(idPrimary = 0, productAllbum = null))
            .subscribeOn(Schedulers.io()).blockingAwait()
        // The first row keeps its two album entries, and the copy reads back with a null album
        // instead of failing.
        assertEquals(listOf(2 to 2, 2 to null), cart().map { it.id to it.productAllbum?.size })
    }

    /**
     * Second detail of the first feature of the first seeded product, the one the tests pick as
     * Medium.
     */
    private fun medium() = BackendServer.state.getAsJsonArray("products")[0].asJsonObject.getAsJsonArray("features")[0]
        .asJsonObject.getAsJsonArray("featureDetails")[1].asJsonObject

    private fun total(item: ItemDetailsActivity1) = item.findViewById<TextView>(R.id.total).text.toString()

    /** Checks the choice whose label starts with name, in the feature at position. */
    private fun choose(item: ItemDetailsActivity1, position: Int, name: String) {
        // row lays the feature list out so its view holders exist before the search; first throws
        // if no label starts with name.
        val details = row(item.findViewById<RecyclerView>(R.id.item_rv_features), position)
            .findViewById<android.view.ViewGroup>(R.id.featureRv)
        (0 until details.childCount).map { details.getChildAt(it) as CheckBox }.first { it.text.startsWith(name) }.performClick()
    }

    private fun addToCart(productId: Int, choice: String? = null, more: Int = 0) {
        val item = openItem(productId)
        choice?.let { choose(item, 0, it) }
        repeat(more) { click(item, R.id.add) }
        click(item, R.id.addToCart)
        // check throws if the screen never finishes, so a refused add fails here and not at a
        // later assertion.
        check(idleUntil { item.isFinishing })
    }
}
