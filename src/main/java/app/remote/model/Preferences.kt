/*
 * Holds the update offer. readJson parses a fresh copy with a new Gson instance on each call and
 * copies its six fields here.
 */
package app.remote.model

import com.google.gson.Gson
import org.json.JSONObject

/**
 * The update offer of the server's start-up flags (Flags.preferences): the dialog's text and link,
 * whether it may be closed, and the number of starts it is offered for.
 */
class Preferences {
    var name: String? = null
    var description: String? = null
    var link: String? = null
    var host: String? = null
    var isCloseable: Boolean = true
    var priority: Int = 0

    /** Fills this from the reply's JSON object, read under the same names as the other replies. */
    fun readJson(json: JSONObject) {
        // A key absent from the JSON copies the default back. When they are missing, isCloseable
        // becomes true and priority becomes 0.
        val read = Gson().fromJson(json.toString(), Preferences::class.java)
        name = read.name
        description = read.description
        link = read.link
        host = read.host
        isCloseable = read.isCloseable
        priority = read.priority
    }
}
