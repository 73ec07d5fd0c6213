/*
 * Supplies the gallery history to BrowseListDataSource through
 * ApiClient.fetchSecondaryContentPage. For its first-load signal it reuses the comic source's
 * LoadCallback.
 */
package app.core.me.browse

import app.entity.BrowseHistoryMergeData
import app.net.call.ApiClient
import app.net.call.result.Response
import app.remote.model.ContentItem
import sdk.model.data.content.HistoryPage

/** The gallery browse history (dataType 1), paged by BrowseListDataSource as the comic history is. */
class GalleryBrowseListDataSource(callback: ComicBrowseListDataSource.LoadCallback) :
    BrowseListDataSource<ContentItem>(callback, 1) {
    override fun fetch(page: Int, onResult: (Response<HistoryPage<ContentItem>>) -> Unit) {
        ApiClient.fetchSecondaryContentPage(page, onResult)
    }

    override fun browseTime(item: ContentItem): Long = item.browseTime

    /**
     * Same shape as a comic record row, but the item is the seventh argument and the sixth is
     * null, matching dataType 1.
     */
    override fun record(date: String, host: String, item: ContentItem) =
        BrowseHistoryMergeData(1, 1, date, host, item.contentArea, null, item, null, null)
}
