package sdk.model.data.comic

/** One page of recommended comics. */
class RecommendList {
    var host: String? = null
    var records: List<ComicItem>? = null
    var hasMore: Boolean = false
}
