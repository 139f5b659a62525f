// Stand-in for the app's REST backend: a small HTTP server on 127.0.0.1 (JDK HttpServer) that answers
// the calls of ws/WebService.kt with the JSON of the ws/ response classes, from state kept in memory
// and seeded from the resource /backend/seed.json.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

object BackendServer {
    private var server: HttpServer? = null

    /** Everything the backend knows (accounts, tokens, shops, orders, ...), as in seed.json. */
    @Volatile
    var state: JsonObject = seed()
        private set

    /** Starts on the given port (0 = a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Back to the seeded state. */
    @Synchronized
    fun reset() {
        state = seed()
    }

    private fun seed(): JsonObject =
        JsonParser.parseString(BackendServer::class.java.getResource("/backend/seed.json")!!.readText()).asJsonObject

    private fun handle(ex: HttpExchange) {
        // The route is found by its action name (the last path segment that is one), so any base
        // path works; the segment after it is the id of @Url calls such as "Orders/GetOrder/5".
        val segs = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val at = segs.indexOfLast { it.lowercase() in routes }
        if (at < 0) {
            ex.sendResponseHeaders(404, -1)
            ex.close()
            return
        }
        val (auth, fn) = routes.getValue(segs[at].lowercase())
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text) as? JsonObject ?: JsonObject()
        val lang = ex.requestHeaders.getFirst("Accept-Language").orEmpty()
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
        val req = Req(segs.getOrNull(at + 1), body, lang.startsWith("ar"), token)
        val answer = synchronized(this) {
            try {
                if (auth == USER || auth == GUEST && token != null)
                    req.user = userOf(token) ?: throw Fail(400, "Your session has ended, please sign in again", "انتهت الجلسة، من فضلك سجل الدخول مرة أخرى")
                val data = req.fn()
                envelope(200, req.msg ?: req.t("Done successfully", "تمت العملية بنجاح"), data)
            } catch (e: Fail) {
                envelope(e.status, req.t(e.en, e.ar), null)
            } catch (e: Exception) {
                envelope(300, req.t("Bad request", "طلب غير صحيح") + ": " + e, null)
            }
        }
        val bytes = answer.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun envelope(status: Int, message: String, data: Any?) =
        obj("status" to status, "message" to message, "errors" to 0, "data" to data)

    private fun userOf(token: String?): JsonObject? =
        token?.let { state.getAsJsonObject("tokens").get(it) }?.let { find("accounts", it.asInt) }
}

/** Starts the backend (port from the first argument, else a free one) and prints its base URL. */
fun main(args: Array<String>) {
    val port = BackendServer.start(args.firstOrNull()?.toInt() ?: 0)
    println("http://127.0.0.1:$port/")
}

internal const val NONE = 0
internal const val GUEST = 1 // token optional; checked when sent
internal const val USER = 2

/** An answer with a status other than 200; the message is chosen by Accept-Language. */
internal class Fail(val status: Int, val en: String, val ar: String) : Exception(en)

/** One call: the id after the action in the path, the JSON body, the language and the signed-in account. */
internal class Req(val id: String?, val body: JsonObject, val ar: Boolean, val token: String?) {
    var user: JsonObject? = null
    var msg: String? = null
    val me: JsonObject get() = user!!
    val myId: Int get() = me.int("id")!!
    fun t(en: String, ar: String) = if (this.ar) ar else en
    fun loc(o: JsonObject?, key: String = "name") = o?.str(key + if (ar) "Ar" else "En")
}

private val gson = GsonBuilder().serializeNulls().create()

internal val st: JsonObject get() = BackendServer.state

internal fun JsonObject.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.int(k: String): Int? = str(k)?.toDoubleOrNull()?.toInt()
internal fun JsonObject.dbl(k: String): Double? = str(k)?.toDoubleOrNull()
internal fun JsonObject.bool(k: String): Boolean = str(k)?.toBoolean() ?: false
internal fun JsonObject.objs(k: String): List<JsonObject> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()

internal fun JsonObject.set(k: String, v: Any?) = add(k, gson.toJsonTree(v))

internal fun obj(vararg p: Pair<String, Any?>) = JsonObject().apply { for ((k, v) in p) set(k, v) }

/** A new object holding the given keys of this one (null when absent). */
internal fun JsonObject.pick(vararg keys: String) = JsonObject().also { o -> keys.forEach { o.add(it, get(it)) } }

internal fun JsonObject.without(vararg keys: String) = deepCopy().apply { keys.forEach { remove(it) } }

internal fun rows(k: String): List<JsonObject> = st.getAsJsonArray(k).map { it.asJsonObject }
internal fun find(k: String, id: Any?): JsonObject? = id?.let { rows(k).firstOrNull { r -> r.str("id") == id.toString() } }
internal fun nextId(k: String) = (rows(k).maxOfOrNull { it.int("id") ?: 0 } ?: 0) + 1
internal fun insert(k: String, o: JsonObject): JsonObject {
    o.addProperty("id", nextId(k))
    st.getAsJsonArray(k).add(o)
    return o
}
internal fun delete(k: String, o: JsonElement) = st.getAsJsonArray(k).remove(o)
internal fun array(list: List<JsonElement>) = JsonArray().apply { list.forEach { add(it) } }

/** Page numbers start at 0; no page size means everything. */
internal fun <T> List<T>.page(page: Int?, size: Int?): List<T> =
    if (size == null || size <= 0) this else drop((page ?: 0).coerceAtLeast(0) * size).take(size)

internal fun today(): String = LocalDate.now().toString()
internal fun now(): String = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))
internal fun round2(v: Double) = (v * 100).roundToLong() / 100.0

/** Great-circle distance in km. */
internal fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.toRadians(1.0)
    val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
    return 2 * 6371 * asin(sqrt(a))
}
