/*
 * Backs a Paging 3 list of recommended manga for one column by turning a callback-style API call
 * into a suspend load. load starts the request with onLoadResult as its callback, then polls
 * isResponseDone, which that callback sets along with hasNextPage. Once the wait ends, the job's
 * records become item infos whose tap handler routes through onItemTap to the listener. The
 * listener also gets onStateChanged(true) once, after this instance's first successful page.
 */
package app.manga.banner

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.model.SearchResponse
import app.manga.bookstate.BookStateListener
import app.manga.content.MangaContentItemInfo
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.Response
import app.session2.SessionManager
import kotlinx.coroutines.delay

class MangaRecommendDataSource(
    callback: BookStateListener<MangaContentItemInfo>,
    columnId: String
) : PagingSource<Int, MangaContentItemInfo>() {

    /**
     * Cleared at the start of each load and set by onLoadResult; the polling loop in load waits on
     * it.
     */
    private var isResponseDone = false
    private var isTapAllowed = true
    private var isFirstPage = true
    private var hasNextPage = true
    private lateinit var tapCallback: BookStateListener<MangaContentItemInfo>
    private lateinit var columnId: String

    init {
        tapCallback = callback
        this.columnId = columnId
    }

    val pageSize: Int
        get() = SessionManager.factory.getDefault().retryCount

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MangaContentItemInfo> {
        val pageKey = params.key ?: 1
        // Cleared before the request so a flag left over from the previous page cannot end this
        // page's wait at once.
        isResponseDone = false
        val job = ApiClient.fetchRecommendTabs(pageKey, true, columnId, this::onLoadResult)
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

        // Whatever the job holds is used after the loop, whether the callback ran in time or the
        // wait ran out.
        val data = job.data
        var items: List<MangaContentItemInfo>? = null

        if (data != null) {
            val records = data.records
            if (records != null) {
                val list = mutableListOf<MangaContentItemInfo>()
                val iterator = records.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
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

        // Missing data or missing records make the load fail, while an empty records list still
        // gives an empty page.
        if (items == null) {
            return LoadResult.Error(IllegalStateException())
        }

        // isFirstPage is never set back to true, so later pages skip this call.
        if (isFirstPage) {
            tapCallback.onStateChanged(true)
            isFirstPage = false
        }

        // Keys are page numbers. Page 3 gets prevKey 2, and nextKey 4 if it has items and
        // hasNextPage holds. Page 1 has no prevKey.
        return LoadResult.Page(
            data = items,
            prevKey = if (pageKey != 1) pageKey - 1 else null,
            nextKey = if (!items.isEmpty() && hasNextPage) {
                // Each request fetches one page, so the next key is the following page.
                pageKey + 1
            } else {
                null
            }
        )
    }

    override fun getRefreshKey(state: PagingState<Int, MangaContentItemInfo>): Int? {
        val pos = state.anchorPosition ?: return null
        val closest = state.closestPageToPosition(pos)
        // For an anchor in a page whose prevKey is 2, this returns 3. A first page has no prevKey,
        // so its nextKey minus one is used: nextKey 2 gives 1.
        return closest?.prevKey?.inc() ?: state.closestPageToPosition(pos)?.nextKey?.dec()
    }

    private fun onItemTap(position: Int, item: MangaContentItemInfo) {
        if (!isTapAllowed) return
        tapCallback.onItemChanged(position, item)
    }

    private fun onLoadResult(response: Response<SearchResponse>) {
        if (response.isSuccess) {
            // A successful response without data keeps paging going, and a failed response leaves
            // hasNextPage as it was.
            hasNextPage = response.data?.isSuccess ?: true
        }
        // Set on success and on failure, so load stops waiting either way.
        isResponseDone = true
    }
}
