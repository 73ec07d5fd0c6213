package app.core.me.browse

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.core.DateFormatter
import app.entity.BrowseHistoryMergeData
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.common.SecondaryContentPageTask
import app.net.call.result.Response
import kotlinx.coroutines.delay
import sdk.model.data.content.GalleryHistory

/**
 * The gallery browse history, a page at a time (pages from 1), as date header rows and record rows
 * (dataType 1), the way ComicBrowseListDataSource pages the comic history.
 */
class GalleryBrowseListDataSource(private val callback: ComicBrowseListDataSource.LoadCallback) : PagingSource<Int, BrowseHistoryMergeData>() {
    private var loadFinished = false
    private var firstLoad = true
    private var hasMore = true
    /** The last date that got a header, so a date carried onto the next page gets none. */
    private var lastDate: String? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BrowseHistoryMergeData> {
        val page = params.key ?: 1
        loadFinished = false
        val request = ApiClient.fetchSecondaryContentPage(page, ::onLoadedResult)
        var times = 0
        while (!loadFinished && times < 50) {
            delay(1000)
            times++
        }
        val list = toItems(request) ?: return LoadResult.Error(IllegalStateException())
        if (firstLoad) {
            callback.onFirstLoad(true)
            firstLoad = false
        }
        val nextKey = if (list.isEmpty() || !hasMore) null else page + 1
        return LoadResult.Page(list, if (page == 1) null else page - 1, nextKey)
    }

    private fun toItems(request: SecondaryContentPageTask): List<BrowseHistoryMergeData>? {
        val reply = request.response ?: return null
        val host = HostResolver.resolveHost(reply.host)
        val rows = mutableListOf<BrowseHistoryMergeData>()
        reply.items.orEmpty().sortedByDescending { it.browseTime }.forEach {
            val date = DateFormatter.formatDate(it.browseTime)
            if (date != lastDate) {
                rows.add(BrowseHistoryMergeData(0, 1, date, host, 0, null, null, null, null))
                lastDate = date
            }
            rows.add(BrowseHistoryMergeData(1, 1, date, host, it.contentArea, null, it, null, null))
        }
        return rows
    }

    override fun getRefreshKey(state: PagingState<Int, BrowseHistoryMergeData>): Int? = null

    private fun onLoadedResult(result: Response<GalleryHistory>) {
        if (result.isSuccess) hasMore = result.data?.hasMore ?: true
        loadFinished = true
    }
}
