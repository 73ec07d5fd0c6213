/*
 * Holds one tag. readJson parses a fresh copy with the shared gson and copies its three fields
 * into this instance.
 */
package app.remote.model

import app.net.call.HttpTransport
import org.json.JSONObject

/** A tag of a detail as the server sends it: its id, name and place in the list. */
class ComicTagInfo {
    var id: Int = 0
    var tagName: String = ""
    var sortOrder: Int = 0

    /** Fills this from a reply's tag object, under the field names above. */
    fun readJson(json: JSONObject) {
        // A key missing from the JSON copies the default 0 or empty name over this object's value.
        val read = HttpTransport.gson.fromJson(json.toString(), ComicTagInfo::class.java)
        id = read.id; tagName = read.tagName; sortOrder = read.sortOrder
    }
}
