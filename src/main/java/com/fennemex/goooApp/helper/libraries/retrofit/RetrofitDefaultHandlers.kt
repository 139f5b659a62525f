package com.fennemex.goooApp.helper.libraries.retrofit

import android.content.Context
import android.content.Intent
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.extensions.hasInternet
import com.fennemex.goooApp.ui.activity.intro.ErrorInternetClass
import com.fennemex.goooApp.ui.activity.intro.NoInternetClass
import com.google.gson.Gson
import retrofit2.Response

/**
 * The defaults every go() call falls back to. The status code is the `status` of the answer's
 * body (the API answers 200 with status 200, 201, 300, 400 or 500 inside); without a body it is
 * the HTTP code.
 */
object RetrofitDefaultHandlers {
    var applicationContext: Context? = null

    var statusCodeDeterminer: (Response<*>) -> Int = { res ->
        res.body()?.let { Gson().toJsonTree(it).asJsonObject.get("status")?.asInt } ?: res.code()
    }

    /** An answer that no handler of the call takes (an HTTP error code, a body status of 500). */
    var expectedFailures: ((Int, Context) -> String?)? = { _, context -> context.getString(R.string.error_network) }

    /** No connection opens NoInternetClass; any other failure opens ErrorInternetClass. */
    var onUnexpectedFailureDefault: ((Context) -> Unit)? = { context ->
        val screen = if (hasInternet(context)) ErrorInternetClass::class.java else NoInternetClass::class.java
        context.startActivity(Intent(context, screen))
    }

    var onUnexpectedFailures: ((Context) -> Unit)? = null

    /** Opens the same failure screens as onUnexpectedFailureDefault. */
    var onExpectedFailureDefault: ((Context, String) -> Unit)? = { context, _ -> onUnexpectedFailureDefault?.invoke(context) }
}
