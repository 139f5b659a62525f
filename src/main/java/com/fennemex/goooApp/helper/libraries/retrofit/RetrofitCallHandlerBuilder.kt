/*
 * Collects the callbacks for one Retrofit call: handlers per status code, plus expected-failure,
 * unexpected-failure and always hooks. Call.go runs its DSL block on a new builder and then passes
 * every field to its own callback through accessCallbacks, so setters only count when called
 * inside that block. Unset handlers fall back to RetrofitDefaultHandlers, and each WithDefault
 * variant runs the global handler first and the caller's block after it.
 */
package com.fennemex.goooApp.helper.libraries.retrofit

import android.content.Context

class RetrofitCallHandlerBuilder<T> {

    /**
     * A later registration for the same code overwrites an earlier one, since every registration
     * form below writes into this one map.
     */
    private var onStatusCodeHandlers = mutableMapOf<Int, (T) -> Unit>()

    private var onUnexpectedFailureWithDefault: ((Context) -> Unit)? = null

    /**
     * Reads onUnexpectedFailureWithDefault when invoked, not when created, so a block set later in
     * the DSL is still seen.
     */
    private var _onUnexpectedFailureWithDefault = { context: Context ->
        RetrofitDefaultHandlers.onUnexpectedFailureDefault?.invoke(context)
        onUnexpectedFailureWithDefault?.invoke(context)
        Unit
    }

    //this onUnexpectedFailure handler can be set here. By default, it falls back to default handler
    private var onUnexpectedFailure: (Context) -> Unit = {
        RetrofitDefaultHandlers.onUnexpectedFailures?.invoke(it)
        _onUnexpectedFailureWithDefault(it)
    }

    private var onExpectedFailureWithDefault: ((Context, String) -> Unit)? = null
    private var _onExpectedFailureWithDefault = { context: Context, expectedFailureMessage: String ->
        RetrofitDefaultHandlers.onExpectedFailureDefault?.invoke(context, expectedFailureMessage)
        onExpectedFailureWithDefault?.invoke(context, expectedFailureMessage)
        Unit
    }

    /**
     * By default, expected failures go through the global default plus any WithDefault block; go
     * calls this only when no WithDefault block is set.
     */
    private var onExpectedFailure: (Context, String) -> Unit = { context: Context, expectedFailureMessage: String ->
        _onExpectedFailureWithDefault(context, expectedFailureMessage)
    }

    private var always: ((Context) -> Unit)? = null
    /**
     * Captured once when the builder is created; go prefers it over the context passed to go, and
     * uses that context only when this is null.
     */
    private var applicationContext = RetrofitDefaultHandlers.applicationContext

    fun Int.use(onEvent: (T) -> Unit) {
        onStatusCodeHandlers[this] = onEvent
    }

    fun IntArray.use(onEvent: (T) -> Unit) {
        for (i in this)
            onStatusCodeHandlers[i] = onEvent
    }

    operator fun Int.invoke(onEvent: (T) -> Unit) {
        onStatusCodeHandlers[this] = onEvent
    }

    @JvmName("onCode")
    operator fun invoke(code: Int, onEvent: (T) -> Unit) {
        onStatusCodeHandlers[code] = onEvent
    }

    operator fun IntArray.invoke(onEvent: (T) -> Unit) {
        for (i in this)
            onStatusCodeHandlers[i] = onEvent
    }

    operator fun Collection<Int>.invoke(onEvent: (T) -> Unit) {
        for (i in this)
            onStatusCodeHandlers[i] = onEvent
    }

    /**
     * Both ends are inclusive, so (200 to 204) registers 200, 201, 202, 203 and 204; a pair whose
     * first is greater than its second registers nothing.
     */
    operator fun Pair<Int, Int>.invoke(onEvent: (T) -> Unit) {
        IntRange(first, second).onEach {
            onStatusCodeHandlers[it] = onEvent
        }
    }

    operator fun IntRange.invoke(onEvent: (T) -> Unit) {
        onEach() {
            onStatusCodeHandlers[it] = onEvent
        }
    }

    @Deprecated(message = "Use Int.invoke()")
    fun on(code: Int, onEvent: (T) -> Unit) {
        onStatusCodeHandlers[code] = onEvent
    }

    //this function seal that access to individual callbacks using a @type: @param calls
    //this is how the call handler accesses the callbacks to use
    fun accessCallbacks(callbacks: (
            Context?,
            MutableMap<Int, (T) -> Unit>,
            onUnexpectedFailureWithDefault: ((Context) -> Unit)?,
            _onUnexpectedFailureWithDefault: (Context) -> Unit,
            onUnexpectedFailure: ((Context) -> Unit)?,
            onExpectedFailureWithDefault: ((Context, String) -> Unit)?,
            _onExpectedFailureWithDefault: (Context, String) -> Unit,
            onExpectedFailure: ((Context, String) -> Unit)?,
            always: ((Context) -> Unit)?) -> Unit) {

        //return the values to be used
        callbacks.invoke(
                applicationContext,
                onStatusCodeHandlers,
                onUnexpectedFailureWithDefault,
                _onUnexpectedFailureWithDefault,
                onUnexpectedFailure,
                onExpectedFailureWithDefault,
                _onExpectedFailureWithDefault,
                onExpectedFailure,
                always
        )
    }

    @Deprecated(message = "Use 200 { } format")
    fun onStatusCodes(vararg codes: Pair<Int, (T) -> Unit>) {
        codes.forEach {
            onStatusCodeHandlers[it.first] = it.second
        }
    }

    fun onUnexpectedFailureWithDefault(block: (Context) -> Unit) {
        onUnexpectedFailureWithDefault = block
    }

    fun onUnexpectedFailure(block: (Context) -> Unit) {
        onUnexpectedFailure = block
    }

    fun onExpectedFailureWithDefault(block: (Context, String) -> Unit) {
        onExpectedFailureWithDefault = block
    }

    fun onExpectedFailure(block: (Context, String) -> Unit) {
        onExpectedFailure = block
    }

    fun always(block: (Context) -> Unit) {
        always = block
    }

    /**
     * Turns the codes into an IntArray, so the result can go to the IntArray use or invoke
     * overloads to register one handler for several codes.
     */
    fun get(vararg array: Int) = array
}
