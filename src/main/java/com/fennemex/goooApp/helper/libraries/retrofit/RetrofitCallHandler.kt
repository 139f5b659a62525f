package com.fennemex.goooApp.helper.libraries.retrofit

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment

import com.fennemex.goooApp.helper.extensions.hideLoading
import com.fennemex.goooApp.helper.extensions.loading

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Enqueues asynchronously and routes the result to the handlers configured in block; with
 * hasLoader, context must be an Activity or the cast throws.
 */
fun <T> Call<T>.go(context: Context?, hasLoader: Boolean, block: RetrofitCallHandlerBuilder<T>.() -> Unit) {
    if (hasLoader)
        (context as Activity).loading()

    val builder = RetrofitCallHandlerBuilder<T>().apply {
        block()
    }

    builder.accessCallbacks {
        appContext: Context?,
        callbacks,
        onUnexpectedFailureWithDefault,
        _onUnexpectedFailureWithDefault,
        unexpectedFailureHandler,
        onExpectedFailureWithDefault,
        _onExpectedFailureWithDefault,
        onExpectedFailure,
        always ->

        val callContext : Context? = appContext ?: context



            // With neither a global nor a passed context nothing is enqueued, so no handler, not
            // even always, ever runs.
            if (callContext == null) {
                Log.d("RetrofitCallHandler", "Context has not been set or passed")
                return@accessCallbacks
            }
            // Retrofit on Android delivers these callbacks on the main thread, so the loader and
            // UI handlers are touched from there.
            enqueue(object : Callback<T> {

                //checks if the client has been forced to stop requests
                fun Context.shouldCancel() = let { currentContext ->
                    when (currentContext) {
                        is Fragment -> currentContext.let {
                            return@let it.isDetached || it.isRemoving
                        }
                        is Activity -> currentContext.let {
                            return@let it.isDestroyed || it.isFinishing // Maybe this needs changing?
                        }
                        else -> false
                    }
                }

                override fun onFailure(call: Call<T>?, t: Throwable?) {
                    //on Failure, the request was not received by the server
                    //Remote server may be offline, DNS may have failed to resolve addr, request timed out or no internet

                    (context as? Activity)?.hideLoading()

                    // The loader is hidden before this check so it never stays up when the result
                    // is dropped for a closing screen.
                    if (callContext.shouldCancel()) {
                        return
                    }
                    //always
                    always?.invoke(callContext)

                    t?.printStackTrace()
                    //We can then handle all unexpected errors
                    onUnexpectedFailure()
                }

                override fun onResponse(call: Call<T>?, res: Response<T>?) {
                    (context as? Activity)?.hideLoading()

                    // always runs before any success or failure handler, including for a null
                    // response.
                    if (callContext.shouldCancel()) {
                        return
                    }

                    //always
                    always?.invoke(callContext)

                    //we have a response
                    if (res == null) {
                        //it's possible to pass in a null response, hence handling it as an unexpected failure
                        return onUnexpectedFailure()
                    }

                    //get body
                    val body = res.body()

                    //retrieve statusCode using the default determiner
                    val statusCode: Int = RetrofitDefaultHandlers.statusCodeDeterminer(res)


                    //on success with that status code
                    val statusCodeCallbackFilter = callbacks[statusCode]
                    // A handler runs only when one is registered for that code and the body is
                    // non-null; a matching code with no body falls through to the failure paths.
                    if (statusCodeCallbackFilter != null && body != null) {
                        //We move on with expected responses as well as status codes
                        return statusCodeCallbackFilter(body)
                    }

                    //on an expected failure
                    run getExpectedFailure@{
                        // An expected failure needs expectedFailures to map the code to a
                        // non-blank message; null or blank falls through to the unexpected path.
                        val errorMessage = RetrofitDefaultHandlers.expectedFailures?.invoke(statusCode, callContext) ?: return@getExpectedFailure
                        if (errorMessage.isBlank()) return@getExpectedFailure
                        // A per-call onExpectedFailureWithDefault runs after the global default;
                        // otherwise onExpectedFailure runs, which by default reaches the global
                        // default too.
                        if (onExpectedFailureWithDefault != null) {
                            _onExpectedFailureWithDefault(callContext, errorMessage)
                        } else {
                            onExpectedFailure?.invoke(callContext, errorMessage)
                        }
                        //we are done no need moving further
                        return
                    }

                    //at this point we can no longer handle expected errors
                    //we resort to using the unexpected failure handler
                    //unexpected Failure
                    onUnexpectedFailure()
                }

                // Same precedence as expected failures: a per-call onUnexpectedFailureWithDefault
                // wins over unexpectedFailureHandler.
                private fun onUnexpectedFailure() {
                    //use the passed function if exists
                    if (onUnexpectedFailureWithDefault != null) { //both developer and global intentionally called
                        _onUnexpectedFailureWithDefault(callContext)
                        return
                    }
                    //otherwise fall back to the unexpected failure handler
                    unexpectedFailureHandler?.invoke(callContext)
                }
            })
        }

}

@JvmName("goWith")
fun <T> go(call: Call<T>, context: Context?, hasLoader: Boolean, block: RetrofitCallHandlerBuilder<T>.() -> Unit) =
    call.go(context, hasLoader, block)
