/*
 * A plain holder of one video row. duration is a nullable Long, so it can be null where browseTime
 * cannot.
 */
package app.remote.model

/** One video of the browse history, as the browse-record list shows it. */
class VideoBrowseHistory {
    var videoId: String = ""
    var name: String? = null
    var subtitle: String? = null
    /** The cover's path on the host (street). */
    var address: AddressInfo? = null
    var duration: Long? = null
    var browseTime: Long = 0
    var contentArea: Int = 0
}
