/*
 * Adapts a callback-based page request to Paging's suspend load for favorite records. A subclass
 * supplies requestPage, which starts the call and reports back through onLoadedResult, and
 * toItems, which turns the finished call into rows. load polls once a second until that callback
 * has fired, then builds a page keyed by page number. groupItems interleaves date header rows with
 * item rows and keeps per-type last-header state across pages, so a date that runs on into the
 * next page is not given a second header.
 */
package app.favorite

import android.annotation.SuppressLint
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import sdk.model.data.content.RecordPage as ItemResponse
import app.core.DateFormatter
import app.entity.FavorItem
import app.entity.FavorRecordMergeData
import app.net.call.result.Response
import app.net.call.CallTask as ApiRequest
import kotlinx.coroutines.delay

@SuppressLint("CheckResult")
abstract class BaseVideoDataSource(callback: LoadCallback) :

    PagingSource<Int, FavorRecordMergeData>() {

    /**
     * Per data type, the formatted date of the newest item from the batch that last emitted a
     * header; groupItems skips a header whose key equals it.
     */
    protected var lastTypeZeroTime: String? = null
    protected var lastTypeOneTime: String? = null
    protected var lastTypeTwoTime: String? = null
    /**
     * Per data type, the group key of the last header emitted; a later group whose key contains it
     * gets no new header.
     */
    protected var lastTypeZeroKey: String? = null
    protected var lastTypeTwoKey: String? = null
    protected var lastTypeOneKey: String? = null

    /**
     * Reset at the start of each load and set from the request callback; load polls loadFinished
     * to learn that the call has answered.
     */
    private var loadFinished = false
    private var loadFailed = false
    /**
     * Makes onFirstLoad fire once per instance, after its first successful page.
     */
    private var firstLoad = true
    /**
     * Updated from each successful response; false makes load return no next key.
     */
    var hasMore = true
        private set

    private var callback: LoadCallback? = null

    init {
        this.callback = callback
    }

    /**
     * Called only after the callback has reported success, so the request can be read for its
     * response.
     */
    abstract fun toItems(s: ApiRequest<*, ItemResponse>): MutableList<FavorRecordMergeData>?

    abstract fun requestPage(
        page: Int,
        onResult: (Response<ItemResponse>) -> Unit
    ): ApiRequest<*, ItemResponse>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FavorRecordMergeData> {
        // A null key means page 1.
        val page = params.key ?: 1
        loadFinished = false
        loadFailed = false

        val request = requestPage(page) { result ->
            this.onLoadedResult(result)
        }

        if (page == 5) {
            if (params.loadSize > 2) {
                hasMore = false
            }
        }

        // Poll until the result callback has fired, at most 49 seconds
        var times = 0
        while (!loadFinished && times < 49) {
            delay(1000)
            times++
        }
        // A failed request, or one whose callback has not fired after 49 one-second waits, gives
        // an error.
        if (loadFailed || !loadFinished) return LoadResult.Error(IllegalStateException())

        // A null list is an error; an empty one becomes a last, empty page.
        val list = toItems(request) ?: return LoadResult.Error(IllegalStateException())

        if (firstLoad) {
            callback?.onFirstLoad(true)
            firstLoad = false
        }


        // The next key is the following page. For example, page 2 gives next key 3.
        val nextKey = if (list.isNullOrEmpty() || !hasMore) null else (page + 1)

        // Page 1 has no previous page; page 3 points back to 2.
        return LoadResult.Page(
            data = list,
            prevKey = if (page == 1) null else page - 1,
            nextKey = nextKey
        )
    }

    /**
     * Refresh key is the nearest page's prevKey + 1, or else its nextKey - 1.
     */
    override fun getRefreshKey(state: PagingState<Int, FavorRecordMergeData>): Int? {
        // No anchor position gives null, so the refresh load starts again from page 1.
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }

    /**
     * Walks the groups in map order; for each it may add a header row (first argument 0), then
     * adds a row (first argument 1) for each item whose formatted timestamp equals the group key.
     * With groups {B: [x, y], A: [z]} and no earlier headers, the result is header B, x, y, header
     * A, z. A null map gives an empty list.
     */
    protected fun <T> groupItems(
        dataType: Int,
        latestTime: Long,
        dataList: Map<String, List<T>>?
    ): MutableList<FavorRecordMergeData> {
        val mergeList = mutableListOf<FavorRecordMergeData>()

        dataList?.entries?.forEachIndexed { groupIndex, groupEntry ->
            when (dataType) {
                0 -> {
                    if (lastTypeZeroTime != groupEntry.key) {
                        if (!groupEntry.key.contains(lastTypeZeroKey.toString())) {
                            val groupItem = FavorRecordMergeData(
                                0,
                                dataType,
                                groupEntry.key,
                                0,
                                null
                            )
                            mergeList.add(groupItem)

                            lastTypeZeroTime =
                                DateFormatter.instance.formatDate(latestTime)
                            lastTypeZeroKey = groupEntry.key
                        }
                    }

                }

                1 -> {
                    if (lastTypeOneTime != groupEntry.key) {
                        if (!groupEntry.key.contains(lastTypeOneKey.toString())) {
                            val groupItem = FavorRecordMergeData(
                                0,
                                dataType,
                                groupEntry.key,
                                0,
                                null
                            )
                            mergeList.add(groupItem)

                            lastTypeOneTime =
                                DateFormatter.instance.formatDate(latestTime)
                            lastTypeOneKey = groupEntry.key
                        }
                    }

                }

                2 -> {
                    if (lastTypeTwoTime != groupEntry.key) {
                        if (!groupEntry.key.contains(lastTypeTwoKey.toString())) {
                            val groupItem = FavorRecordMergeData(
                                0,
                                dataType,
                                groupEntry.key,
                                0,
                                null
                            )
                            mergeList.add(groupItem)

                            lastTypeTwoTime =
                                DateFormatter.instance.formatDate(latestTime)
                            lastTypeTwoKey = groupEntry.key
                        }
                    }
                }
            }

            groupEntry.value.forEachIndexed { itemIndex, item ->
                item as FavorItem
                if (DateFormatter.instance.formatDate(item.timestamp) == groupEntry.key) {
                    val dataItem = FavorRecordMergeData(
                        1,
                        dataType,
                        groupEntry.key,
                        item.contentArea,
                        item
                    )
                    mergeList.add(dataItem)
                }
            }
        }
        return mergeList
    }


    /**
     * A failed response leaves hasMore as it was; a successful one without data or the flag
     * defaults to true, so paging goes on. loadFinished is set last so the polling loop sees
     * loadFailed already updated.
     */
    private fun onLoadedResult(result: Response<ItemResponse>) {
        if (result.isSuccess) {
            hasMore = result.data?.hasMore ?: true
        }
        loadFailed = !result.isSuccess
        loadFinished = true
    }

    interface LoadCallback {
        fun onFirstLoad(isFirst: Boolean)
    }
}
