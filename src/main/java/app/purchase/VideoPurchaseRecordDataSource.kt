/*
 * Pages video purchase records for androidx Paging, turning a callback-style request into a
 * suspend load. load resets resultReceived, starts ApiClient.fetchCommentList with onLoadedResult
 * as its callback, and polls the flag once a second for at most 50 checks. onLoadedResult stores
 * hasMore from a successful response. toItems then maps the request's records, joining the
 * resolved domain with each media path, and the list becomes a page whose keys step by one from
 * page 1.
 */
package app.purchase

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.entity.VideoPurchaseRecordEntity
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.Response
import app.net.call.task.purchase.VideoPurchaseRecordRequest
import app.remote.video.VideoRecordListResponse
import kotlinx.coroutines.delay

class VideoPurchaseRecordDataSource(
    callback: LoadListener,
) : PagingSource<Int, VideoPurchaseRecordEntity>() {
    private var callback: LoadListener? = callback
    /**
     * Written by onLoadedResult and polled by load.
     */
    private var resultReceived: Boolean = false
    private var items: MutableList<VideoPurchaseRecordEntity>? = ArrayList()
    private var firstLoad = true
    private var hasMore = true

    override fun getRefreshKey(state: PagingState<Int, VideoPurchaseRecordEntity>): Int? {
        // With no anchor position there is nothing to refresh around, so null lets paging start
        // from page 1.
        val position = state.anchorPosition ?: return null
        return state.closestPageToPosition(position)?.prevKey?.plus(1)
            ?: state.closestPageToPosition(position)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoPurchaseRecordEntity> {
        val page = params.key ?: 1
        // Reset before each request so a flag left by the previous load does not end this wait at
        // once.
        resultReceived = false
        val request = ApiClient.fetchCommentList(page, ::onLoadedResult)
        // Wait up to 50 seconds for the response callback
        repeat(50) {
            // Returning from the lambda only skips the delay, so once the flag is set the
            // remaining checks pass without waiting.
            if (resultReceived) return@repeat
            delay(1000)
        }
        val list = toItems(request) ?: return LoadResult.Error(IllegalStateException())
        if (firstLoad) {
            // Reports success on the first load only, even when that page is empty.
            callback?.onFirstLoad(true)
            firstLoad = false
        }
        // Each request fetches a single page, so the key moves one page.
        val nextKey = if (list.isNotEmpty() && hasMore) page + 1 else null
        val prevKey = if (page != 1) page - 1 else null
        return LoadResult.Page(
            list, prevKey, nextKey
        )
    }

    private fun toItems(request: VideoPurchaseRecordRequest): List<VideoPurchaseRecordEntity>? {
        // When the response or its record list is null, items stays empty and load returns an
        // empty page.
        val host = request.response?.domain?.let { HostResolver.resolveHost(it) }
        // Records are appended to a fresh items list for each load; the returned list is that
        // same list.
        items = ArrayList()
        request.response?.records?.forEach {
            items?.add(
                VideoPurchaseRecordEntity(
                    it.videoId,
                    it.code,
                    host + it.meta.path,
                    it.count,
                    it.level
                )
            )
        }
        return items
    }

    private fun onLoadedResult(result: Response<VideoRecordListResponse>) {
        if (result.isSuccess) {
            // A successful response with no data counts as having more; a failed one leaves
            // hasMore unchanged.
            hasMore = result.data?.hasMore ?: true
        }
        resultReceived = true
    }

    fun interface LoadListener {
        fun onFirstLoad(success: Boolean)
    }
}
