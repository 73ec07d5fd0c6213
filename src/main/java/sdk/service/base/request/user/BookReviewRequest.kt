/*
 * Carries one review's text for a book.
 */
package sdk.service.base.request.user

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class BookReviewRequest {
    var enabled: Boolean = false
    var bookId: String? = null
    var content: String? = null
}
