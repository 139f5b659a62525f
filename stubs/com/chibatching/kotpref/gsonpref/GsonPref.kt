// Stand-in for Kotpref gson-support (com.chibatching.kotpref.gsonpref): Kotpref.gson and the
// gsonNullablePref<T>() delegate, which stores a value as Gson JSON in the model's SharedPreferences.
package com.chibatching.kotpref.gsonpref

import android.content.SharedPreferences
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.pref.AbstractPref
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KProperty

private var kotprefGson: Gson? = null

/** The Gson used by every gson pref; set it before the first read or write. */
var Kotpref.gson: Gson?
    get() = kotprefGson
    set(value) {
        kotprefGson = value
    }

/** A nullable pref saved as JSON under the property name; reads null until a value is stored. */
inline fun <reified T : Any> KotprefModel.gsonNullablePref(): AbstractPref<T?> =
    GsonNullablePref(object : TypeToken<T>() {}.type)

class GsonNullablePref<T : Any>(private val type: Type) : AbstractPref<T?>() {
    override val key: String? = null

    private fun gson(): Gson = Kotpref.gson ?: throw IllegalStateException("Gson has not been set to Kotpref")

    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): T? =
        preference.getString(preferenceKey, null)?.let { gson().fromJson<T>(it, type) }

    override fun setToPreference(property: KProperty<*>, value: T?, preference: SharedPreferences) {
        preference.edit().putString(preferenceKey, value?.let { gson().toJson(it, type) }).apply()
    }

    override fun setToEditor(property: KProperty<*>, value: T?, editor: SharedPreferences.Editor) {
        editor.putString(preferenceKey, value?.let { gson().toJson(it, type) })
    }
}
