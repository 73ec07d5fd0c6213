/*
 * Backs a Paging 3 list of content history for one content id and type by bridging a
 * callback-based API call into a suspend load. load sends the page number and the current
 * pageSize, then waits in a polling loop until onLoadResult, the request's callback, marks the
 * response done and records whether more pages exist. The response's primary items become item
 * infos whose tap handler goes through onItemTap to the listener. That listener also gets
 * onStateChanged(true) once, after the first successful page.
 */
package app.manga.search.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.manga.bookstate.BookStateListener
import app.manga.content.MangaContentItemInfo
import app.net.HostResolver
import app.net.ads.AdResponse
import app.net.call.ApiClient
import app.net.call.result.Response
import app.session2.SessionManager
import kotlinx.coroutines.delay

class SearchDataSource(
    callback: BookStateListener<MangaContentItemInfo>,
    private val typeId: Int,
    private val contentId: String
) : PagingSource<Int, MangaContentItemInfo>() {

    /**
     * Shared between load, which clears it and waits on it, and onLoadResult, which sets it.
     */
    private var isResponseDone = false
    private var isTapAllowed = true
    private var isFirstPage = true
    private var hasNextPage = true
    private lateinit var tapCallback: BookStateListener<MangaContentItemInfo>

    init {
        tapCallback = callback
    }

    val pageSize: Int
        get() = SessionManager.factory.getDefault().retryCount

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MangaContentItemInfo> {
        // Paging passes a null key for the initial load, so numbering starts at page 1.
        val pageKey = params.key ?: 1
        isResponseDone = false
        // pageSize is read from the session on every access and sent here.
        val job = ApiClient.fetchContentHistory(contentId, typeId, pageKey, pageSize, this::onLoadResult)
        // Poll once a second, for at most 120 seconds, until the response callback has run
        var retry = 0
        while (true) {
            ++retry
            if (!this.isResponseDone) {
                delay(1000L)
                if (retry < 120) {
                    continue
                }
            }
            break
        }

        // Read after the wait ends, even if the wait ended by running out rather than by the
        // callback.
        val data = job.data
        var items: List<MangaContentItemInfo>? = null

        if (data != null) {
            // Only the primary items list becomes page data.
            val records = data.primaryItems
            if (records != null) {
                val list = mutableListOf<MangaContentItemInfo>()
                val iterator = records.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // Every item takes the host from the response as a whole, resolved again for
                    // each cover.
                    val host = job.data!!.host
                    list.add(
                        MangaContentItemInfo(
                            contentId = item.id ?: "",
                            name = item.name ?: "",
                            coverHost = HostResolver.resolveHost(host),
                            coverUrl = item.thumbnail?.url ?: "",
                            viewCount = item.viewCount ?: "",
                            chapter = item.chapter.toString(),
                            picParam = (item.thumbnail?.width ?: 0) to (item.thumbnail?.height ?: 0),
                            only4Vip = item.isOnly4Vip,
                            updateStatus = item.status,
                            onPicked = this::onItemTap
                        )
                    )
                }
                items = list
            }
        }

        // Null data or a null item list fails the load, but an empty list still gives an empty
        // page.
        if (items == null) {
            return LoadResult.Error(IllegalStateException())
        }

        // Fires at most once per instance, because isFirstPage is never set back to true.
        if (isFirstPage) {
            tapCallback.onStateChanged(true)
            isFirstPage = false
        }

        // With pageKey 2, the page gets prevKey 1, and nextKey 3 when it has items and hasNextPage
        // holds.
        return LoadResult.Page(
            data = items,
            prevKey = if (pageKey != 1) pageKey - 1 else null,
            nextKey = if (!items.isEmpty() && hasNextPage) {
                // Each request fetches one page of pageSize items, so the next key is the
                // following page.
                pageKey + 1
            } else {
                null
            }
        )
    }

    override fun getRefreshKey(state: PagingState<Int, MangaContentItemInfo>): Int? {
        val pos = state.anchorPosition ?: return null
        val closest = state.closestPageToPosition(pos)
        // Uses the anchored page's prevKey plus one, or failing that its nextKey minus one. For a
        // page with prevKey 4, the refresh key is 5.
        return closest?.prevKey?.inc() ?: state.closestPageToPosition(pos)?.nextKey?.dec()
    }

    private fun onItemTap(position: Int, item: MangaContentItemInfo) {
        // Nothing reaches the listener while isTapAllowed is false.
        if (!isTapAllowed) return
        tapCallback.onItemChanged(position, item)
    }

    private fun onLoadResult(response: Response<AdResponse>) {
        if (response.isSuccess) {
            // The response's isEnabled decides whether more pages follow. A success with no data
            // keeps paging going, and a failure leaves the flag unchanged.
            hasNextPage = response.data?.isEnabled ?: true
        }
        // Set whatever the outcome, so load stops polling.
        isResponseDone = true
    }
}
