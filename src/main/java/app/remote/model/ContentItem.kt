/*
 * A plain holder of one history row. meta may be null, and browseTime and contentArea default to
 * 0.
 */
package app.remote.model

/**
 * One gallery of the browse history: title (code), subtitle (tag), picture count (priority), cover path (meta.street),
 * when it was viewed and its content area.
 */
class ContentItem {
    var code: String? = null
    var tag: String? = null
    var priority: Int = 0
    var meta: AddressInfo? = null
    var browseTime: Long = 0
    var contentArea: Int = 0
}
