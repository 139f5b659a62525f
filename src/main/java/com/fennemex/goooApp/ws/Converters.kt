package com.fennemex.goooApp.ws

import androidx.room.TypeConverter
import com.google.gson.Gson

class Converters {

    @TypeConverter
    fun listToJson(value: List<ProductAllbum>?): String {
        return Gson().toJson(value)
    }

    /**
     * Parsing into an array class avoids type erasure; Gson cannot rebuild List<ProductAllbum>
     * from a plain class token. A null list is written as the text null and reads back as null.
     */
    @TypeConverter
    fun jsonToList(value: String): List<ProductAllbum>? {
        val objects: Array<ProductAllbum>? = Gson().fromJson(value, Array<ProductAllbum>::class.java)
        return objects?.toList()
    }

    /**
     * Distinct names are required because both list parameter types erase to the same JVM
     * signature.
     */
    @TypeConverter
    fun featuresToJson(value: List<Feature>?): String {
        return Gson().toJson(value)
    }

    // The text null reads back as an empty list, since an entity's features are never null.
    @TypeConverter
    fun jsonToFeatures(value: String): List<Feature> {
        val objects: Array<Feature>? = Gson().fromJson(value, Array<Feature>::class.java)
        return objects?.toList().orEmpty()
    }

}
