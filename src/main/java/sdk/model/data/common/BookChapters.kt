package sdk.model.data.common

/** A comic's chapter list. */
class BookChapters {
    var bookId: String? = null
    var chapters: List<Chapter>? = null

    class Chapter {
        var episodeId: String? = null
        var title: String? = null
        var index: Int = 0
        var isLocked: Boolean = false
    }
}
