/*
 * Holds one video. readJson parses a fresh Badge with the shared gson and copies every field
 * across, so this instance keeps its identity while its values are replaced.
 */
package app.remote.model

import app.net.call.HttpTransport
import org.json.JSONObject

/** A video as the video lists show it: id, title, cover, counts, length and the VIP-only flag. */
class Badge {
    var contentId: String? = null
    var name: String? = null
    var address: AddressInfo? = AddressInfo()
    var chapter: String? = null
    var viewCount: Int = 0
    var priority: Int = 0
    var timeSeconds: Long = 0
    var thumbnail: ThumbnailInfo? = null
    var isOnly4Vip: Boolean = false

    /** Fills this from one item of a reply (the search reply's list), under the field names above. */
    fun readJson(json: JSONObject) {
        // The fresh object starts from its defaults. A key missing from the JSON therefore copies
        // false, 0, null or a new AddressInfo over this object's current value.
        val read = HttpTransport.gson.fromJson(json.toString(), Badge::class.java)
        contentId = read.contentId; name = read.name; address = read.address; chapter = read.chapter
        viewCount = read.viewCount; priority = read.priority; timeSeconds = read.timeSeconds
        thumbnail = read.thumbnail; isOnly4Vip = read.isOnly4Vip
    }
}
