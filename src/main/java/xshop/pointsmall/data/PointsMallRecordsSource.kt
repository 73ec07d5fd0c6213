/*
 * Serves the points-mall records list to Paging page by page: each load starts a reward-list
 * request, then polls once a second for its callback before reading the returned consumer's data.
 * The callback records whether more pages exist, and that flag decides the next key. On the first
 * page only, the source tells its TapCallback whether the list came back empty. The instance's
 * flags are shared across loads, so responseReceived is reset at the start of each load.
 */
package xshop.pointsmall.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.net.call.ApiClient
import app.net.call.result.Response
import app.session3.SessionManager
import app.core.services_wallet.xshop.gpm.dialog.bean.PointsMallItem
import com.proto.api.resp.PointsRecordsData
import kotlinx.coroutines.delay

class PointsMallRecordsSource(
    private val tapCallback: TapCallback<PointsMallItem>
) : PagingSource<Int, PointsMallItem>() {
    /**
     * Receives the first-page emptiness result; the only listener, given at construction, must
     * outlive this source.
     */
    interface TapCallback<T> {
        fun onEmptyChanged(empty: Boolean)
    }

    /**
     * Set by onLoadResult and cleared by load; the polling loop ends early only once it turns
     * true.
     */
    private var responseReceived = false

    /**
     * True until the first page that maps to a list, so onEmptyChanged fires at most once per
     * source instance.
     */
    private var firstLoad = true
    private var hasMore = true

    private fun onLoadResult(response: Response<PointsRecordsData>) {
        // A failed request or one without data gives false, which makes load return a null nextKey
        // and ends paging.
        hasMore = response.isSuccess && response.data?.hasMore ?: false
        responseReceived = true
    }

    /** Size of each page to return from the paging source. */
    val pageSize: Int
        get() = 20

    /**
     * Finds the page closest to the anchor and derives its key from a neighbour: a prevKey of 2
     * gives 3, otherwise a nextKey of 4 gives 3. With no anchor, Paging starts again from key 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PointsMallItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchor = state.closestPageToPosition(anchorPosition)
        return anchor?.prevKey?.let { it + 1 } ?: anchor?.nextKey?.let { it - 1 }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PointsMallItem> {
        // A null key means the initial load, so paging starts at page 1.
        val pageNo = params.key ?: 1

        responseReceived = false

        // The consumer is returned at once, but its data is read only after the polling below.
        val consumer = ApiClient.fetchRewardList(pageNo, pageSize) {
            onLoadResult(it)
        }
        // Counts each pass, so the wait is at most 120 checks about one second apart before data
        // is read anyway.
        var delayCount = 0
        // 等待接口回调结果,最多等待 120 次
        do {
            delayCount++
            if (responseReceived) {
                break
            }
            delay(1000)
        } while (delayCount < 120)

        // If the consumer has no data or item list after the wait, the load becomes an Error page.
        return consumer.data?.itemsList
            ?.map {
                val imageUrl = SessionManager.resolveHost(consumer.data!!.host) + it.imagePath ?: ""
                PointsMallItem(
                    it.id,
                    it.id,
                    it.des,
                    imageUrl,
                    it.updateTime,
                    it.createTime,
                    it.pointsNum,
                    it.pointsTypeId
                )
            }
            ?.let {
                // Only the first mapped page reports; an empty list passes false and a non-empty
                // one passes true.
                if (firstLoad) {
                    if(it.isEmpty()) {
                        tapCallback.onEmptyChanged(false)

                    }  else {
                        tapCallback.onEmptyChanged(true)

                    }
                    firstLoad = false
                }
                // Each request fetches one page of pageSize items, so page 3 leads to page 4.
                val nextKey = if (it.isEmpty() || !hasMore) null else pageNo + 1
                // Page 1 has no prevKey; page 3 gets prevKey 2.
                LoadResult.Page(
                    data = it,
                    prevKey = if (pageNo != 1) pageNo - 1 else null,
                    nextKey = nextKey
                )
            }
            ?: LoadResult.Error(IllegalStateException())
    }
}
