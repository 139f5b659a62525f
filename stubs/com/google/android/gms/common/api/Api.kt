// Stand-in for Google Play services base (Api): names a service a GoogleApiClient uses.
package com.google.android.gms.common.api

class Api(val name: String)
