/*
 * Asks for one book's info, naming the book, account and page, plus enabled and refresh flags.
 */
package sdk.service.base.request.comic.book

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class BookInfoRequest {
    var enabled: Boolean = false
    var refresh: Boolean = false
    var accountId: String? = null
    var page: Int = 0
    var bookId: String? = null
}
