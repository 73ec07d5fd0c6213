/*
 * Pages comic purchase records for androidx Paging by bridging a callback API into the suspend
 * load. Each load clears resultReceived, starts ApiClient.fetchVideoRecords, and polls once a
 * second until onLoadedResult sets the flag or 50 checks pass. That callback also records whether
 * the server reports more pages. toItems then rebuilds items from the request's response,
 * prefixing each image URL with the resolved host, and load wraps the list in a page with integer
 * keys starting at 1.
 */
package app.purchase

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.entity.ComicPurchaseRecordEntity
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.Response
import app.net.call.task.purchase.ComicPurchaseRecordRequest
import app.api.model.ItemListResponse
import kotlinx.coroutines.delay

class ComicPurchaseRecordDataSource(
    callback: LoadListener,
) : PagingSource<Int, ComicPurchaseRecordEntity>() {
    private var callback: LoadListener? = callback
    /**
     * Shared between onLoadedResult, which sets it, and the polling loop in load.
     */
    var resultReceived = false
    private var items: MutableList<ComicPurchaseRecordEntity>? = ArrayList()
    private var firstLoad = true
    private var hasMore = true
    override fun getRefreshKey(state: PagingState<Int, ComicPurchaseRecordEntity>): Int? {
        // A page with prevKey 2 gives a refresh key of 3; the first page, with prevKey null and
        // nextKey 2, gives 1.
        val position = state.anchorPosition ?: return null
        return state.closestPageToPosition(position)?.prevKey?.plus(1)
            ?: state.closestPageToPosition(position)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ComicPurchaseRecordEntity> {
        val page = params.key ?: 1
        // Cleared before each request so the previous load's flag does not end this wait at once.
        resultReceived = false
        val request = ApiClient.fetchVideoRecords(page, ::onLoadedResult)
        // Wait up to 50 seconds for the response callback
        repeat(50) {
            // return@repeat only ends the current pass, so after the flag is set the remaining
            // passes finish without delaying.
            if (resultReceived) return@repeat
            delay(1000)
        }
        val list = toItems(request) ?: return LoadResult.Error(IllegalStateException())
        // onFirstLoad(true) fires on the first load only, whether or not that page has records.
        if (firstLoad) {
            callback?.onFirstLoad(true)
            firstLoad = false
        }
        // Each request fetches a single page, so the key moves one page; ends on an empty list or
        // when the server reports no more.
        val nextKey = if (!list.isEmpty() && hasMore) page + 1 else null
        // Page 3 gives prevKey 2 and, with records and hasMore true, nextKey 4; page 1 has no
        // previous key.
        val prevKey = if (page != 1) page - 1 else null
        return LoadResult.Page(
            list, prevKey, nextKey as Int?
        )
    }

    private fun toItems(request: ComicPurchaseRecordRequest): List<ComicPurchaseRecordEntity>? {
        val host = request.response?.title?.let { HostResolver.resolveHost(it) }
        items = ArrayList()
        request.response?.items
            ?.forEach {
                // Appends to a fresh list for each load, so each result holds this page's records.
                items?.add(
                    ComicPurchaseRecordEntity(
                        it.name,
                        it.summary,
                        host + it.image.url,
                        it.visible,
                        it.sortOrder
                    )
                )
            }
        return items
    }

    private fun onLoadedResult(result: Response<ItemListResponse>) {
        if (result.isSuccess) {
            // Only a successful response updates hasMore, and a missing flag counts as more; a
            // failed response keeps the last value.
            hasMore = result.data?.isEnabled ?: true
        }
        resultReceived = true
    }

    fun interface LoadListener {
        fun onFirstLoad(success: Boolean)
    }
}
