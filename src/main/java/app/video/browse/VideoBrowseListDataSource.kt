/*
 * Pages browse history through ApiClient.fetchVipInfo for Paging, polling once a second until the
 * request callback has fired. toItems reads the finished request and groups its items by formatted
 * browse date, newest key first. groupItems turns those groups into header rows and item rows, all
 * tagged with data type 2 and the resolved host. Header state lives in lastTimeText and
 * lastGroupKey and carries over between pages, so a date that continues onto the next page gets no
 * second header.
 */
package app.video.browse

import android.annotation.SuppressLint
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import sdk.model.data.content.ContentPage as CodeResponse
import app.core.DateFormatter
import app.entity.BrowseHistoryMergeData
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.Response
import app.net.call.common.VipInfoTask as ItemRequest
import app.remote.model.VideoBrowseHistory
import kotlinx.coroutines.delay

@SuppressLint("CheckResult")
class VideoBrowseListDataSource(callback: LoadCallback) :

    PagingSource<Int, BrowseHistoryMergeData>() {

    /**
     * Rows of the most recent page, replaced on each toItems call.
     */
    private var items = mutableListOf<BrowseHistoryMergeData>()

    /**
     * Formatted date of the newest item in the batch that last emitted a header; a group whose key
     * equals it gets no header.
     */
    private var lastTimeText: String? = null
    /**
     * Key of the last header emitted; a group whose key contains it gets no header.
     */
    private var lastGroupKey: String? = null


    private var loadFinished = false
    private var loadFailed = false
    private var firstLoad = true
    /**
     * Set from each successful response; false ends paging after the current page.
     */
    private var hasMore=true

    private var callback: LoadCallback? = null

    init {
        this.callback = callback
    }


    /**
     * Starts the request, then waits up to 50 seconds for its callback; a failed or unanswered
     * request gives an error.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BrowseHistoryMergeData> {
        val page = params.key ?: 1
        loadFinished = false
        loadFailed = false

        // The callback sets loadFinished and loadFailed, which the loop below waits on.
        val request = ApiClient.fetchVipInfo(page) { result ->
            this.onLoadedResult(result)
        }

        // Poll until the result callback has fired, at most 50 seconds
        var times = 0
        while (!loadFinished && times < 50) {
            delay(1000)
            times++
        }

        if (loadFailed || !loadFinished) return LoadResult.Error(IllegalStateException())
        val list = toItems(request) ?: return LoadResult.Error(IllegalStateException())

        // onFirstLoad fires once per instance, after its first successful page.
        if (firstLoad) {
            callback?.onFirstLoad(true)
            firstLoad = false
        }


        // Each request fetches one page, so page 1 gives next key 2. An empty list or hasMore
        // false ends paging.
        val nextKey = if (list.isNullOrEmpty()||!hasMore) null else (page + 1)
        return LoadResult.Page(
            data = list,
            prevKey = if (page == 1) null else page - 1,
            nextKey = nextKey
        )
    }



    private fun toItems(s: ItemRequest): List<BrowseHistoryMergeData>? {
        // The host is resolved once and put into every row; a missing host leaves it null.
        val headUrl = s.response?.host
        val hostLink = if (headUrl != null) {
            HostResolver.resolveHost(headUrl)
        } else {
            null
        }

        var latestTs = 0L
        s.response?.items?.forEach {
            if (latestTs <= it.browseTime) {
                latestTs = it.browseTime
            }
        }
        // A missing response gives an empty list, so groupItems returns no rows and load ends
        // paging.
        val rawList = s.response?.items.orEmpty()

        var groups=rawList.groupBy { DateFormatter.instance.formatDate(it.browseTime) }

        val sorted = linkedMapOf<String, List<VideoBrowseHistory>>()
        // Keys are ordered as strings, descending, and the linked map keeps that order.
        groups.keys.sortedDescending().forEach { key ->
            sorted[key] = groups[key]!!
        }
        val itemsList = groupItems(hostLink, 2, latestTs, sorted)
        this.items=itemsList
        return itemsList
    }



    /**
     * Takes the nearest page's prevKey + 1 (prev key 4 gives 5), or else its nextKey - 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BrowseHistoryMergeData>): Int? {
        // No anchor position gives null, so the refresh starts again from page 1.
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }


    /**
     * Unlike the base class, one pair of last-header fields serves every data type. For groups {B:
     * [x], A: [y, z]} with no earlier header, the rows are header B, x, header A, y, z. Items
     * whose formatted browse time differs from the group key are left out.
     */
    private fun groupItems(
        hostLink: String?,
        dataType: Int,
        latestTime: Long,
        dataList: Map<String, List<VideoBrowseHistory>>?
    ): MutableList<BrowseHistoryMergeData> {
        val mergeList = mutableListOf<BrowseHistoryMergeData>()


        dataList?.entries?.forEachIndexed { groupIndex, groupEntry ->
            if (lastTimeText != groupEntry.key) {
                if (!groupEntry.key.contains(lastGroupKey.toString())) {
                    val groupItem = BrowseHistoryMergeData(
                        0,
                        dataType,
                        groupEntry.key,
                        hostLink,
                        0,
                        null, null, null,null
                    )
                    mergeList.add(groupItem)

                    lastTimeText =
                        DateFormatter.instance.formatDate(latestTime)
                    lastGroupKey = groupEntry.key
                }
            }


            groupEntry.value.forEachIndexed { itemIndex, item ->
                if (DateFormatter.instance.formatDate(item.browseTime) == groupEntry.key) {
                    val dataItem = BrowseHistoryMergeData(
                        1,
                        dataType,
                        groupEntry.key,
                        hostLink, item.contentArea,
                        null, null, item,null
                    )
                    mergeList.add(dataItem)
                }
            }
        }
        return mergeList
    }


    /**
     * A failure keeps the previous hasMore; a success that lacks data or the flag defaults to
     * true, so paging goes on. loadFinished is set last.
     */
    private fun onLoadedResult(result: Response<CodeResponse>) {
        if (result.isSuccess) {
            hasMore=result.data?.hasMore?:true
        }
        loadFailed = !result.isSuccess
        loadFinished = true
    }

    interface LoadCallback {
        fun onFirstLoad(isFirst: Boolean)
    }

}
