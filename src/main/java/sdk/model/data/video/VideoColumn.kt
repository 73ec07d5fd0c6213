package sdk.model.data.video

/** One page of a video column. */
class VideoColumn {
    var columnId: String? = null
    var host: String? = null
    var records: List<VideoItem>? = null
    var hasMore: Boolean = false
}
