/*
 * Asks for one page of a comic column for an account, with a retry count.
 */
package sdk.service.base.request.comic.column

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ComicColumnRequest {
    var enabled: Boolean = false
    var page: Int = 0
    var columnId: String? = null
    var retryCount: Int = 0
    var accountId: String? = null
}
