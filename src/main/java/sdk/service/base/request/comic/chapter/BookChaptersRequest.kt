package sdk.service.base.request.comic.chapter

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class BookChaptersRequest {
    var enabled: Boolean = false
    var bookId: String? = null
    var accountId: String? = null
}
