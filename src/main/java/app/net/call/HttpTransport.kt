/*
 * post serializes the body with the shared Gson and postJson does the blocking round trip, turning
 * each outcome into a Reply holding either data with the full envelope or a FailureResult.
 * Expected failures come back inside the Reply rather than as exceptions, and CallTask then reads
 * data through parse. Failure codes show their source: HTTP statuses, IO_ERROR and BAD_REPLY here,
 * NO_SERVER from ServerAddress.
 */
package app.net.call

import app.net.call.result.FailureResult
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import sdk.api.header.HeaderConfig
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends one request to the server over HTTP: POST <server>/<path> with a JSON body, and reads
 * the JSON reply envelope {"code": 0, "type": 0, "msg": "", "data": ...}.
 * code 0 is success; any other code is the server's refusal, handed on as a FailureResult with
 * the reply's code, type and message. Every request carries the app's headers (HeaderConfig); the
 * session token of the account's user record (AccountTask) becomes their Authorization. Transport errors become FailureResult(HTTP status or
 * [IO_ERROR], [TYPE_HTTP], message).
 */
object HttpTransport {
    const val TYPE_HTTP = 1
    const val IO_ERROR = -1
    const val BAD_REPLY = -3

    val gson: Gson = Gson()

    class Reply(val data: JsonElement?, val error: FailureResult?, val envelope: JsonObject? = null)

    /**
     * A null body is sent as an empty JSON object, {}, rather than as null.
     */
    fun post(path: String, body: Any?, timeoutMillis: Int): Reply =
        postJson(path, if (body == null) "{}" else gson.toJson(body), timeoutMillis)

    /** Same as [post], with the body already written as JSON text (the numbered loaders' bodies). */
    @JvmStatic
    fun postJson(path: String, json: String, timeoutMillis: Int): Reply {
        // Read on every call, so a changed setting takes effect with the next request.
        val base = ServerAddress.get()
            ?: return Reply(null, FailureResult(ServerAddress.NO_SERVER, TYPE_HTTP, "no server address"))
        val bytes = json.toByteArray(Charsets.UTF_8)
        val conn = try {
            // Trailing slashes are trimmed before one is added, so a base "s//" with path "p"
            // gives "s/p".
            URL(base.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        } catch (e: IOException) {
            return Reply(null, FailureResult(IO_ERROR, TYPE_HTTP, e.message))
        }
        try {
            conn.requestMethod = "POST"
            conn.connectTimeout = timeoutMillis
            conn.readTimeout = timeoutMillis
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // Set after Content-Type, so a header of that name from HeaderConfig would replace it.
            for ((name, value) in HeaderConfig.headers()) conn.setRequestProperty(name, value)
            conn.outputStream.use { it.write(bytes) }
            val status = conn.responseCode
            // Non-2xx replies are read from the error stream, which may be null; the body text
            // becomes the failure message, e.g. a 503 with a page gives FailureResult(503,
            // TYPE_HTTP, that page).
            val stream = if (status in 200..299) conn.inputStream else conn.errorStream
            val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
            if (status !in 200..299) {
                return Reply(null, FailureResult(status, TYPE_HTTP, text))
            }
            val envelope: JsonObject = try {
                // Only a JSON object is accepted; an array or bare value throws here and becomes
                // BAD_REPLY.
                JsonParser.parseString(text).asJsonObject
            } catch (e: Exception) {
                return Reply(null, FailureResult(BAD_REPLY, TYPE_HTTP, e.message))
            }
            // A missing code counts as 0, so an envelope with only data is a success; code 7 with
            // type 2 and msg "x" becomes FailureResult(7, 2, "x").
            val code = envelope.get("code")?.asInt ?: 0
            if (code != 0) {
                val type = envelope.get("type")?.asInt ?: 0
                // A missing or JSON null msg gives a null message instead of throwing.
                val msg = envelope.get("msg")?.takeIf { !it.isJsonNull }?.asString
                return Reply(null, FailureResult(code, type, msg))
            }
            // data may be absent, leaving Reply.data null; the envelope travels along so
            // AccountTask can read fields beside data.
            return Reply(envelope.get("data"), null, envelope)
        } catch (e: IOException) {
            return Reply(null, FailureResult(IO_ERROR, TYPE_HTTP, e.message))
        } finally {
            // Runs on every return path, including the early failure returns inside the try.
            conn.disconnect()
        }
    }

    /**
     * Returns null for absent or JSON null data without calling Gson; other mismatches throw from
     * Gson, which CallTask turns into BAD_REPLY.
     */
    fun <T> parse(data: JsonElement?, type: Type): T? =
        if (data == null || data.isJsonNull) null else gson.fromJson<T>(data, type)
}
