/*
 * Loads pages of items from ApiClient.fetchHistoryList for the Paging library and maps them into
 * VideoContentRVItemInfo rows. load starts the request with onLoadResult as its callback, polls
 * the loadDone flag that the callback sets, then reads the request's data. onLoadResult also
 * stores hasMore, which decides whether a next key is returned. Each row gets onItemTap, which
 * passes taps to the TapCallback while tapEnabled is true.
 */
package gardarix.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.module.video.model.VideoContentRVItemInfo
import app.net.call.ApiClient
import app.net.call.result.Response
import app.remote.data.ResponseData
import app.session3.SessionManager as SessionManager2
import app.session2.SessionManager
import kotlinx.coroutines.delay

class VideoRecommendDataSource(callback: TapCallback, columnId: String) : PagingSource<Int, VideoContentRVItemInfo>() {

    val pageSize: Int
        get() = SessionManager.instance.pageSize

    private var loadDone = false
    /**
     * Cleared after the first load that returns a page, so onInitialLoad(true) fires at most once
     * per instance; a load that returns Error leaves it set.
     */
    private var tipPending = true

    private var tapEnabled = true

    /**
     * Set only when the response succeeds, to data.hasMore, or to true when data is null; a failed
     * response keeps the previous page's value.
     */
    private var hasMore = true

    private lateinit var tapCallback: TapCallback

    init {
        tapCallback = callback
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoContentRVItemInfo> {
        val page = params.key ?: 1
        loadDone = false
        val requestJob = ApiClient.fetchHistoryList(page, this::onLoadResult)
        // Wait up to 120 seconds for the request callback to report completion.
        var n = 0
        do {
            n += 1
            if (loadDone) {
                break
            }
            delay(1000)
        } while (n < 120)
        val responseData = requestJob.data
        val items = responseData?.items
        // This point is also reached when polling runs out before the callback; missing data or a
        // missing item list gives an Error rather than a page.
        if (responseData == null || items == null) {
            return LoadResult.Error(IllegalStateException())
        }
        val rvItems = items.map { itemInfo ->
            val host = SessionManager2.resolveHost(requestJob.data!!.host)
            val cover = itemInfo.address?.street ?: ""
            val wh = Pair(itemInfo.thumbnail?.width ?: 0, itemInfo.thumbnail?.height ?: 0)
            val only4Vip = itemInfo.isOnly4Vip
            val videoPrice = itemInfo.chapter ?: ""
            val videoCount = itemInfo.viewCount
            val videoId = itemInfo.contentId ?: ""
            val videoTitle = itemInfo.name ?: ""
            VideoContentRVItemInfo(videoId, videoTitle, host, cover, videoPrice, videoCount.toString(), itemInfo.timeSeconds, wh, only4Vip, this::onItemTap)
        }
        if (tipPending) {
            tapCallback.onInitialLoad(true)
            tipPending = false
        }
        // Each request fetches one page, so the next key is the following page. An empty list or
        // hasMore false ends paging.
        val nextKey = if (rvItems.isNotEmpty() && hasMore) page + 1 else null
        // Page 1 has no previous key; page 3 with items and hasMore true gives prevKey 2 and
        // nextKey 4.
        return LoadResult.Page(rvItems, if (page == 1) null else page - 1, nextKey)
    }

    override fun getRefreshKey(state: PagingState<Int, VideoContentRVItemInfo>): Int? {
        // Rebuilds the anchor page's own key: prevKey 2 gives 3, or with no prevKey, nextKey 2
        // gives 1; no anchor gives null.
        val position = state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1) ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
        return position
    }

    private fun onItemTap(pos: Int, item: VideoContentRVItemInfo) {
        if (!tapEnabled) {
            return
        }
        tapCallback.onItemTap(pos, item)
    }

    private fun onLoadResult(responseData: Response<ResponseData>) {
        if (responseData.isSuccess) {
            val data = responseData.data
            hasMore = data?.hasMore ?: true
        }
        // Set even when the response failed, so the wait loop in load stops either way.
        loadDone = true
    }
}
