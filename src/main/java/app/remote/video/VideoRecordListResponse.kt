/*
 * Plain holders for one page. records may be null, hasMore defaults to false, and each Record
 * starts with its own empty Meta rather than null.
 */
package app.remote.video

/** A page of the video purchase records: the media host ([domain]) and the records, and whether more follow. */
class VideoRecordListResponse {
    var domain: String? = null
    var records: List<Record>? = null
    var hasMore: Boolean = false

    /** One bought video: id, title ([code]), cover path ([meta]), episodes bought ([count]) and its content area ([level]). */
    class Record {
        var videoId: String = ""
        var code: String? = null
        var meta: Meta = Meta()
        var count: Int = 0
        var level: Int = 0
    }

    class Meta {
        var path: String? = null
    }
}
