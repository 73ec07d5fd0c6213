/*
 * Asks for a book's chapter list for an account, in the order sortType picks.
 */
package sdk.service.base.request.comic.chapter

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class BookChaptersRequest {
    var enabled: Boolean = false
    var bookId: String? = null
    var accountId: String? = null
    /** Catalogue order: 1 ascending, -1 descending, 0 the server's own. */
    var sortType: Int = 0
}
