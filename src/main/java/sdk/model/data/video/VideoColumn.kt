/*
 * Holds one page of a column's badges, with the column id, the image host and whether more pages
 * follow.
 */
package sdk.model.data.video

import app.remote.model.Badge

/** One page of a video column (read as NormalResponse by VideoNormalDataSource). */
class VideoColumn {
    var columnId: String? = null
    var host: String = ""
    var list: List<Badge>? = null
    var hasMore: Boolean = false
}
