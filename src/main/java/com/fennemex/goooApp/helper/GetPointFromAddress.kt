/*
 * Geocodes an address into a LatLng by calling the Google Maps geocoding web service and reading
 * the first result's location. The response body is read into a string and then parsed as JSON.
 * I/O and JSON failures are printed and leave both coordinates at 0.0, so callers get LatLng(0.0,
 * 0.0) instead of an exception. The request blocks the calling thread.
 */
package com.fennemex.goooApp.helper

import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.net.URLEncoder
import org.apache.http.HttpResponse
import org.apache.http.client.HttpClient
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun getLatLng(address: String): LatLng {
    // URL-encoding keeps spaces and commas valid in the query, for example "Main St" becomes
    // "Main+St".
    val encodedAddress = URLEncoder.encode(address, "UTF-8")
    val uri = "https://maps.google.com/maps/api/geocode/json?address=$encodedAddress&sensor=false"
    val httpGet = HttpGet(uri)
    val client: HttpClient = DefaultHttpClient()
    val response: HttpResponse
    val stringBuilder = StringBuilder()
    try {
        response = client.execute(httpGet)
        val entity = response.entity
        val stream = entity.content
        var b: Int
        // Each byte is appended as a char value until read() returns -1 at the end of the stream.
        while (stream.read().also { b = it } != -1) {
            stringBuilder.append(b.toChar())
        }
        stream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // Shutting down in finally releases the client's connections whether the request succeeded
        // or threw.
        client.connectionManager.shutdown()
    }

    var latitude = 0.0
    var longitude = 0.0
    try {
        val jsonObject = JSONObject(stringBuilder.toString())
        // The path is results[0].geometry.location; an empty results array makes getJSONObject(0)
        // throw a JSONException, which is caught below.
        longitude = (jsonObject.get("results") as JSONArray)
            .getJSONObject(0)
            .getJSONObject("geometry")
            .getJSONObject("location")
            .getDouble("lng")
        latitude = (jsonObject.get("results") as JSONArray)
            .getJSONObject(0)
            .getJSONObject("geometry")
            .getJSONObject("location")
            .getDouble("lat")
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return LatLng(latitude, longitude)
}
