// Stand-in for Anko commons (org.jetbrains.anko): startActivity<T>(), toast, doAsync/uiThread and
// childrenRecursiveSequence, the members the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Starts activity [T] with an Intent carrying [params] as extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, T::class.java).putAnkoExtras(params))

@PublishedApi
internal fun Intent.putAnkoExtras(params: Array<out Pair<String, Any?>>): Intent {
    for ((key, value) in params) {
        when (value) {
            null -> putExtra(key, null as Serializable?)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return this
}

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val ankoExecutor = Executors.newCachedThreadPool()

/** Runs [task] on a background thread; the receiver is held weakly for [uiThread]. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return ankoExecutor.submit<Unit> { context.task() }
}

/** Posts [f] to the main thread while the receiver is still alive (and, for an Activity, not finishing). */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (ref is Activity && ref.isFinishing) return false
    Handler(Looper.getMainLooper()).post { f(ref) }
    return true
}

/** All descendants of this view, depth first; the view itself is not included. */
fun View.childrenRecursiveSequence(): Sequence<View> = sequence {
    val group = this@childrenRecursiveSequence as? ViewGroup ?: return@sequence
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        yield(child)
        yieldAll(child.childrenRecursiveSequence())
    }
}
