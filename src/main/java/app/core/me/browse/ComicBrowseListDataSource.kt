/*
 * Supplies the comic history to BrowseListDataSource. It fetches pages through ApiClient, dates
 * and sorts items by browseTime, and builds record rows with the item in the comic slot.
 */
package app.core.me.browse

import app.entity.BrowseHistoryMergeData
import app.net.call.ApiClient
import app.net.call.result.Response
import app.remote.model.ResponseItem
import sdk.model.data.content.HistoryPage

/** The comic browse history (dataType 0), paged by BrowseListDataSource. */
class ComicBrowseListDataSource(callback: LoadCallback) : BrowseListDataSource<ResponseItem>(callback, 0) {
    override fun fetch(page: Int, onResult: (Response<HistoryPage<ResponseItem>>) -> Unit) {
        ApiClient.fetchComicHistory(page, onResult)
    }

    override fun browseTime(item: ResponseItem): Long = item.browseTime

    /**
     * Record rows pass 1 first and the comic item sixth, with the gallery slot left null.
     */
    override fun record(date: String, host: String, item: ResponseItem) =
        BrowseHistoryMergeData(1, 0, date, host, item.contentArea, item, null, null, null)

    /**
     * The gallery source uses this interface too. onFirstLoad gets true once per source, after its
     * first reply.
     */
    interface LoadCallback {
        fun onFirstLoad(isFirst: Boolean)
    }
}
