/*
 * A mutable holder. The channel, host and items come with the page number, and hasMore starts
 * false.
 */
package sdk.model.data.content

import app.remote.model.VideoBrowseHistory

/** One page of the user's reading and viewing history of one kind (page: 0 comic, 2 video; the gallery page is GalleryHistory). */
class ContentPage {
    var page: Int = 0
    var channel: Int = 0
    var host: String? = null
    var items: List<VideoBrowseHistory>? = null
    var hasMore: Boolean = false
}
