/*
 * One flat holder shared by all content kinds. It has an id field per kind (comicId, videoId,
 * galleryId) alongside contentId and favorId, and its non-null strings default to empty, with
 * thumbnail the only nullable object.
 */
package sdk.model.data.content

import app.remote.model.ThumbnailInfo

/** One favourite or history entry, under the names the favourites lists read. */
class RecordItem {
    var contentId: String? = null
    /** Content type; for a comic favourite, its episode count (the lists show it as the index). */
    var type: Int = 0
    var title: String = ""
    var cover: String? = null
    var time: Long = 0
    var favorId: String = ""
    var comicId: String = ""
    var videoId: String = ""
    var galleryId: String = ""
    var thumbnail: ThumbnailInfo? = null
    var totalBrowse: String = ""
    var contentArea: Int = 0
    var duration: Long = 0
    var imageCount: Int = 0
    var status: Int = 0
}
