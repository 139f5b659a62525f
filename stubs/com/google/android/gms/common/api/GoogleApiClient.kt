// Stand-in for Google Play services base (GoogleApiClient): the client that the older
// LocationServices.SettingsApi calls go through.
package com.google.android.gms.common.api

import android.content.Context

class GoogleApiClient(val context: Context, val apis: List<Api>) {

    // The stand-in services run in this process, so there is no service to bind to.
    fun connect() {}

    fun disconnect() {}

    class Builder(private val context: Context) {
        private val apis = ArrayList<Api>()

        fun addApi(api: Api): Builder {
            apis.add(api)
            return this
        }

        fun build() = GoogleApiClient(context, apis)
    }
}
