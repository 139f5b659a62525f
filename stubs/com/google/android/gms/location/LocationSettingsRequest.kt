// Stand-in for Google Play services location (LocationSettingsRequest): the location requests
// whose device settings SettingsClient / SettingsApi check.
package com.google.android.gms.location

class LocationSettingsRequest(val locationRequests: List<LocationRequest>, val alwaysShow: Boolean) {

    class Builder {
        private val requests = ArrayList<LocationRequest>()
        private var alwaysShow = false

        fun addLocationRequest(request: LocationRequest): Builder {
            requests.add(request)
            return this
        }

        fun setAlwaysShow(show: Boolean): Builder {
            alwaysShow = show
            return this
        }

        fun build() = LocationSettingsRequest(requests, alwaysShow)
    }
}
