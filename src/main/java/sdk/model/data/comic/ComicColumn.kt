package sdk.model.data.comic

/** One page of a comic column: the image host and the comics on the page. */
class ComicColumn {
    var columnId: String? = null
    var host: String? = null
    var records: List<ComicItem>? = null
    var hasMore: Boolean = false
}
