package sdk.model.data.comic

/** A comic's detail. */
class BookInfo {
    var bookId: String? = null
    var name: String? = null
    var author: String? = null
    var description: String? = null
    var host: String? = null
    var cover: String? = null
    var chapterCount: Int = 0
    var updateStatus: Int = 0
}
