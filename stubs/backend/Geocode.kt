// Stand-in for Google's geocoding service (maps/api/geocode/json, as helper/GetPointFromAddress.kt
// calls it): finds the places the backend state knows (cities, areas, districts, shops) by name or
// address and answers in Google's JSON shape.
package backend

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal fun geocode(ex: HttpExchange) {
    val q = URLDecoder.decode(ex.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("address=") }
        ?.substringAfter('=').orEmpty(), "UTF-8").trim().lowercase()
    val hits = synchronized(BackendServer) {
        listOf("cities", "areas", "districts", "shops").flatMap { rows(it) }.filter { p ->
            q.isNotEmpty() && listOf("nameEn", "nameAr", "addressEn", "addressAr").any { p.str(it)?.lowercase()?.contains(q) == true }
        }
    }
    val answer = obj("status" to if (hits.isEmpty()) "ZERO_RESULTS" else "OK", "results" to hits.map {
        obj("formatted_address" to (it.str("addressEn") ?: it.str("nameEn")),
            "geometry" to obj("location" to obj("lat" to it.dbl("latitude"), "lng" to it.dbl("longitude"))))
    })
    val bytes = answer.toString().toByteArray()
    ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    ex.sendResponseHeaders(200, bytes.size.toLong())
    ex.responseBody.use { it.write(bytes) }
}
