/*
 * Names the content, episode and account; timestamp and page default to zero until the caller sets
 * them.
 */
package sdk.model.data.content

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ContentDownloadQuery {
    var contentId: String? = null
    var episodeId: String? = null
    var accountId: String? = null
    var timestamp: Long = 0L
    var page: Int = 0
}
