/*
 * Paging source that fetches pages through a callback-based ApiClient call and turns each reply
 * into VideoContentRVItemInfo rows. load starts the request, suspends in a one-second polling loop
 * until onLoadResult flags the reply, then reads the data from the returned consumer. onLoadResult
 * also records whether more pages exist, which decides the next key, and item taps come back
 * through onItemTap to the TapCallback.
 */
package gardarix.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.module.video.model.VideoContentRVItemInfo
import app.net.call.ApiClient
import app.net.call.result.RBResponseBean
import app.remote.response.ResponseData
import kotlinx.coroutines.delay

class VIPZVideoBannerFragDataSource2(private val tapCallback: TapCallback) : PagingSource<Int, VideoContentRVItemInfo>() {

    private var firstPage = true
    private var reportTaps = true
    private var hasNext = true
    private var responseReceived = false

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoContentRVItemInfo> {
        // Cleared before each request so the loop below waits for this request's reply, not the
        // previous one.
        responseReceived = false
        val page = params.key ?: 1
        // Every load, the first too, fetches the requested page, page 1 when no key is given.
        val consumer = ApiClient.fetchHistoryList(page, ::onLoadResult)
        var retry = 0

        // Poll once a second, at most 120 times, until the response callback has run
        do {
            retry++
            if (responseReceived) {
                break
            } else {
                delay(1000L)
            }
        } while (retry < 120)

        // After a timeout the loop falls through; if no data has arrived, the load ends as
        // LoadResult.Error.
        val data = consumer.data as ResponseData?
        val items = data?.items?.map { item ->
            val host = (consumer.data!! as ResponseData).host
            val resolvedHost = app.session3.SessionManager.resolveHost(host)
            // Missing fields fall back to an empty string or a 0 size.
            val street = item.address?.street ?: ""
            val width = item.thumbnail?.width ?: 0
            val height = item.thumbnail?.height ?: 0
            val size = width to height
            val showId = item.isOnly4Vip
            val showName = item.viewCount.toString()
            val episodeName = item.contentId ?: ""
            val showType = item.name ?: ""
            val path = item.chapter ?: ""
            val viewedAt = item.timeSeconds
            VideoContentRVItemInfo(episodeName, showType,
                    resolvedHost, street, showName, path,
                    viewedAt, size, showId, ::onItemTap)
        } ?: return LoadResult.Error(IllegalStateException())

        // Fires once per source instance, on the first load that produced a page.
        if (firstPage) {
            tapCallback.onInitialLoad(true)
            firstPage = false
        }

        // Each request fetches one page, so page 1 gives 2. Null on an empty page or when no more
        // is reported.
        val nextKey = if (items.isEmpty() || !hasNext) null else page + 1
        val prevKey = if (page == 1) null else page - 1

        return LoadResult.Page(items, prevKey, nextKey)
    }

    override fun getRefreshKey(state: PagingState<Int, VideoContentRVItemInfo>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor)
        // A page with prevKey 2 refreshes from 3; page 1, with no prevKey and nextKey 2, refreshes
        // from 1.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    private fun onItemTap(index: Int, item: VideoContentRVItemInfo) {
        if (!reportTaps) {
            return
        }
        tapCallback.onItemTap(index, item)
    }

    private fun onLoadResult(response: RBResponseBean<ResponseData>) {
        if (response.isSuccess) {
            // A reply without hasMore counts as more available; a failed reply keeps the earlier
            // value.
            hasNext = response.data?.hasMore ?: true
        }
        // Set even on failure so polling stops at once, and after hasNext so load reads the
        // updated value.
        responseReceived = true
    }
}
