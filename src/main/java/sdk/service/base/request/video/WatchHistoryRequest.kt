/*
 * Asks for a page of an account's watch history, of a given size.
 */
package sdk.service.base.request.video

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class WatchHistoryRequest {
    var accountId: String? = null
    var page: Int = 0
    var pageSize: Int = 0
}
