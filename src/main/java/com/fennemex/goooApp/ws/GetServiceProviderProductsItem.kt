/*
 * Groups a list of products under a single numeric id and a name.
 */
package com.fennemex.goooApp.ws

data class GetServiceProviderProductsItem(
    val id: Int,
    val name: String,
    val products: ArrayList<Product>
)
