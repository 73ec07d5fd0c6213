/*
 * Loads pages of one content's items from ApiClient.fetchContentHistory, keyed by contentId and
 * fileType, and maps the response's secondaryItems into VideoContentRVItemInfo rows for the Paging
 * library. load starts the request with onLoadResult as its callback, polls the isComplate flag
 * that the callback sets, then reads the request's data. onLoadResult also stores isBook, which
 * decides whether a next key is returned. Rows forward taps through onItemTap to the TapCallback
 * while enableTap is true, and the first returned page triggers onInitialLoad once.
 */
package gardarix.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.module.video.model.VideoContentRVItemInfo
import app.net.ads.AdResponse
import app.net.call.ApiClient
import app.net.call.result.Response
import app.session3.SessionManager as SessionManager2
import app.session2.SessionManager
import kotlinx.coroutines.delay
import gardarix.datasource.TapCallback

class VideoSearchDataSource(
    callback: TapCallback,
    private val fileType: Int,
    private val contentId: String
) : PagingSource<Int, VideoContentRVItemInfo>() {

    private var isComplate = false
    private var enableTap = true

    private var tipPending = true
    /**
     * Set only when the response succeeds, to isEnabled, or to true when the response data is
     * null; a failed response keeps the previous value.
     */
    private var isBook = true

    private lateinit var tapCallback: TapCallback

    init {
        tapCallback = callback
    }

    /**
     * Read from SessionManager.instance.retryCount on every access, so each load passes the
     * current value to the request.
     */
    val pageSize: Int
        get() = SessionManager.instance.retryCount

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoContentRVItemInfo> {
        val page = params.key ?: 1
        isComplate = false
        // pageSize sets the request size.
        val requestJob = ApiClient.fetchContentHistory(contentId, fileType, page, pageSize, this::onLoadResult)
        // Wait up to 120 seconds for the request callback to report completion.
        var n = 0
        do {
            n++
            if (isComplate) {
                break
            }
            delay(1000L)
        } while (n < 120)
        val adResponse = requestJob.data
        val secondaryItem = adResponse?.secondaryItems
        // This point is also reached when polling runs out before the callback; missing data or
        // missing secondaryItems gives an Error rather than a page.
        if (adResponse == null || secondaryItem == null) {
            return LoadResult.Error(IllegalStateException())
        }
        val items = secondaryItem.map { i ->
            val host = SessionManager2.resolveHost(requestJob.data!!.host)
            val cover = i.address?.street ?: ""
            val wh = Pair(i.thumbnail?.width ?: 0, i.thumbnail?.height ?: 0)
            val only4Vip = i.isOnly4Vip
            val videoPrice = i.chapter ?: ""
            val videoId = i.contentId ?: ""
            val videoTitle = i.name ?: ""
            val videoCount = i.viewCount
            val parsed = VideoContentRVItemInfo(videoId, videoTitle, host, cover, videoPrice, videoCount.toString(), i.timeSeconds, wh, only4Vip, this::onItemTap)
            parsed
        }
        if (tipPending) {
            tapCallback.onInitialLoad(true)
            tipPending = false
        }
        // Each request fetches one page of pageSize items, so the next key is the following page.
        // An empty list or isBook false ends paging.
        val nextKey = if (items.isNotEmpty() && isBook) page + 1 else null
        // Page 2 with items and isBook true gives prevKey 1 and nextKey 3; page 1 has no previous
        // key.
        return LoadResult.Page(items, if (page == 1) null else page - 1, nextKey)
    }

    override fun getRefreshKey(state: PagingState<Int, VideoContentRVItemInfo>): Int? {
        // An anchor page with prevKey 4 refreshes from 5; with no prevKey, nextKey 2 gives 1; no
        // anchor gives null.
        val position = state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1) ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
        return position
    }

    private fun onItemTap(pos: Int, item: VideoContentRVItemInfo) {
        if (!enableTap) {
            return
        }
        tapCallback.onItemTap(pos, item)
    }

    private fun onLoadResult(pageResponse: Response<AdResponse>) {
        if (pageResponse.isSuccess) {
            val adResponse = pageResponse.data
            isBook = adResponse?.isEnabled ?: true
        }
        // Set even when the response failed, so the wait loop in load stops once this callback
        // runs.
        isComplate = true
    }

}
