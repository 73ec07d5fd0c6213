/*
 * A plain holder of one invited user. registerTime is a Long, 0 until readFromJson fills this
 * object.
 */
package app.remote.model

/** One invited user. */
class RecordData {
    var avatarPath: String? = null
    var userName: String? = null
    var userId: String? = null
    var registerTime: Long = 0

    /** Filled from a numbered loader's reply by field name. */
    fun readFromJson(json: org.json.JSONObject) { app.util.loader.JsonFill.into(this, json) }
}
