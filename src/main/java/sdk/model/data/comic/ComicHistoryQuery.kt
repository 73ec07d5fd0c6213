/*
 * A paging body; page and pageSize default to zero until set.
 */
package sdk.model.data.comic

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ComicHistoryQuery {
    var accountId: String? = null
    var page: Int = 0
    var pageSize: Int = 0
}
