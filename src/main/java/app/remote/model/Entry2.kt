/*
 * Holds a notice entry's channel id, 0 by default, and its name. readJson fills this same
 * instance.
 */
package app.remote.model

/** One entry of the notice list the server hands out (ItemStore, NoticeDialog). */
class Entry2 {
    var channelId: Int = 0
    var name: String? = null

    /** Filled from a numbered loader's reply by field name. */
    fun readJson(json: org.json.JSONObject) { app.util.loader.JsonFill.into(this, json) }
}
