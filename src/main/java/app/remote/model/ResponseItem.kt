/*
 * A plain holder of one comic row. comicId starts empty rather than null, while code, tag and meta
 * start null.
 */
package app.remote.model

/** One comic of the browse history: title (code), subtitle (tag), episode count, cover path (meta.street). */
class ResponseItem {
    var comicId: String = ""
    var code: String? = null
    var tag: String? = null
    var count: Int = 0
    var meta: AddressInfo? = null
    var browseTime: Long = 0
    var contentArea: Int = 0
}
