/*
 * Lays out the store screen from the provider's product categories when invoked. It picks either
 * the contracted layout or the plain layout and sets isContracted to match. It then appends an All
 * category, and for each category a header entry with its products, to the activity's lists. Last,
 * it refreshes both adapters and hides the skeleton.
 */
package com.fennemex.goooApp.ui.activity.store

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.ws.GetServiceProviderProductsResponse
import com.fennemex.goooApp.ws.Product
import com.fennemex.goooApp.ws.ServiceProviderCategory

internal class ServiceProviderProductsHandler(private val storeActivity: StoreActivity) :
    (GetServiceProviderProductsResponse) -> Unit {
    override fun invoke(res: GetServiceProviderProductsResponse) {

        // data!! is evaluated only when isContracted is true, so null data throws only for a
        // contracted store; a contracted store with no categories is switched to false.
        if (!storeActivity.isContracted || res.data!!.isEmpty()) {
            storeActivity.isContracted = false
            storeActivity.findViewById<RecyclerView>(R.id.category_rv_home).visibility =
                View.GONE

            storeActivity.findViewById<RecyclerView>(R.id.item_rv_menu).visibility =
                View.GONE
            storeActivity.findViewById<Toolbar>(R.id.toolbar).visibility =
                View.GONE

            storeActivity.findViewById<ImageView>(R.id.view4).visibility =
                View.VISIBLE
            storeActivity.findViewById<Button>(R.id.addOrder).visibility =
                View.VISIBLE

            storeActivity.findViewById<ImageView>(R.id.cart_icon).visibility =
                View.GONE
        } else {
            storeActivity.isContracted = true
            storeActivity.findViewById<RecyclerView>(R.id.category_rv_home).visibility =
                View.VISIBLE
            storeActivity.findViewById<RecyclerView>(R.id.item_rv_menu).visibility =
                View.VISIBLE
            storeActivity.findViewById<Toolbar>(R.id.toolbar).visibility =
                View.VISIBLE

            storeActivity.findViewById<ImageView>(R.id.view4).visibility =
                View.GONE
            storeActivity.findViewById<Button>(R.id.addOrder).visibility =
                View.GONE
            storeActivity.findViewById<ImageView>(R.id.cart_icon).visibility =
                View.VISIBLE
        }

        // The All entry has id 0 and is the only one built with true; it is added even when data
        // is null.
        storeActivity.listOfCategories.add(
            ServiceProviderCategory(
                0, storeActivity.getString(R.string.all), true
            )
        )
        res.data?.let { categories ->
            categories.forEach {
                // Each category gets a placeholder Product carrying its name and zeros ahead of
                // its products, so categories A with two products and B with one give itemsMenu
                // five entries and listOfCategories All, A, B.
                storeActivity.itemsMenu.add(
                    Product(
                        0, "", it.name, 0.0, 0.0,
                        it.name, 0, 0, false
                    )
                )
                storeActivity.itemsMenu.addAll(it.products)

                storeActivity.listOfCategories.add(
                    ServiceProviderCategory(
                        it.id, it.name, false
                    )
                )
            }

        }

        res.data?.let { storeActivity.itemsServiceProviderMenu.addAll(it) }
        // The adapters are refreshed and the skeleton hidden only after all lists are appended,
        // and none of the lists is cleared first.
        storeActivity.categoryAdapter.notifyDataSetChanged()
        storeActivity.storeItemCategoryMenuAdapter.notifyDataSetChanged()
        storeActivity.skeleton.hide()
    }
}
