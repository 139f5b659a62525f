/*
 * Loads all of the shop's products once into products and keeps found as the filtered part that
 * the list shows. found is the same list object given to StoreItemMenuAdapter, so show clears and
 * refills it in place and then notifies the adapter instead of building a new one. Both every text
 * change and the load's 200 branch call show, so text typed while the request is pending is
 * applied once the products arrive.
 */
package com.fennemex.goooApp.ui.activity.search

import android.os.Bundle
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.StoreItemMenuAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ws.Product

/**
 * Finds the products of the shop in the "storeId" extra whose name holds the typed text; a found
 * product opens its details as in the shop's menu.
 */
class SearchInProduct : BaseActivity() {
    /**
     * Every product of the shop, filled only in the 200 branch; until then it is empty and any
     * search shows nothing.
     */
    private val products = ArrayList<Product>()
    private val found = ArrayList<Product>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_in_product)
        val search = findViewById<EditText>(R.id.search)
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        // The adapter holds this exact list; reassigning found instead of refilling it would leave
        // the adapter on the old list.
        findViewById<RecyclerView>(R.id.rv).adapter = StoreItemMenuAdapter(this, found)
        search.doAfterTextChanged { show(it.toString()) }
        api.getServiceProviderProducts(
            "Products/GetServiceProviderProducts/${intent.getSerializableExtra("storeId")}",
            accountData.lang, accountData.apiToken
        ).go(this, true) {
            200 { res ->
                res.data?.forEach { products.addAll(it.products) }
                // Applies whatever was typed while the request was pending.
                show(search.text.toString())
            }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }

    private fun show(key: String) {
        found.clear()
        // A case-insensitive substring test on the trimmed key, so " pi " matches both "Pizza" and
        // "Spicy Pie"; a blank key matches every product.
        found.addAll(products.filter { it.name.contains(key.trim(), ignoreCase = true) })
        findViewById<RecyclerView>(R.id.rv).adapter?.notifyDataSetChanged()
    }
}
