/*
 * Pages a server-side browse history into a Paging 3 list of header rows and record rows. load()
 * starts the subclass's fetch with onLoadedResult as its callback, then polls until that callback
 * marks the reply in. toItems then turns the reply into rows, adding a header row whenever the
 * formatted date changes. The fields reply and loadFinished hold one load's state at a time and
 * are shared between load and the callback, while lastDate carries over from page to page.
 */
package app.core.me.browse

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.core.DateFormatter
import app.entity.BrowseHistoryMergeData
import app.net.HostResolver
import app.net.call.result.Response
import kotlinx.coroutines.delay
import sdk.model.data.content.HistoryPage

/**
 * A browse history of one kind ([dataType]: 0 comic, 1 gallery), a page at a time (pages from 1), as
 * date header rows and record rows, the way VideoBrowseListDataSource pages the video history.
 */
abstract class BrowseListDataSource<I>(
    private val callback: ComicBrowseListDataSource.LoadCallback,
    private val dataType: Int
) : PagingSource<Int, BrowseHistoryMergeData>() {
    /**
     * Set by onLoadedResult when the reply arrives, whether it succeeded or not. load clears it
     * before each fetch and then polls it.
     */
    private var loadFinished = false
    /**
     * True until a load gets a reply. The callback is then told once and this is cleared, so later
     * pages don't call onFirstLoad again.
     */
    private var firstLoad = true
    /**
     * Holds the current load's data. It stays null after a failed response or a timeout.
     */
    private var reply: HistoryPage<I>? = null
    /** The last date that got a header, so a date carried onto the next page gets none. */
    private var lastDate: String? = null

    /** Sends the history request of [page]; [onResult] gets its reply. */
    protected abstract fun fetch(page: Int, onResult: (Response<HistoryPage<I>>) -> Unit)

    /**
     * The item's timestamp, used both to sort a page newest first and to derive its date header.
     */
    protected abstract fun browseTime(item: I): Long

    /** The record row of [item], kept in its kind's field of the row. */
    protected abstract fun record(date: String, host: String, item: I): BrowseHistoryMergeData

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BrowseHistoryMergeData> {
        // A null key means the first load, which is page 1.
        val page = params.key ?: 1
        // Clears the previous load's state before fetching, so an earlier reply is never returned
        // for this page.
        loadFinished = false
        reply = null
        fetch(page, ::onLoadedResult)
        // Polls once a second, at most 50 times, so a reply that never comes ends the load after
        // about 50 seconds.
        var times = 0
        while (!loadFinished && times < 50) {
            delay(1000)
            times++
        }
        // A failed response and a timeout both leave reply null and give LoadResult.Error.
        // firstLoad stays set, so a later success still reports.
        val history = reply ?: return LoadResult.Error(IllegalStateException())
        val list = toItems(history)
        // Reports even when the first page has no rows.
        if (firstLoad) {
            callback.onFirstLoad(true)
            firstLoad = false
        }
        // Stops paging when the page yields no rows or the server reports no more. For example,
        // page 3 with rows and hasMore true gives prevKey 2 and nextKey 4.
        val nextKey = if (list.isEmpty() || !history.hasMore) null else page + 1
        return LoadResult.Page(list, if (page == 1) null else page - 1, nextKey)
    }

    /**
     * Sorts one page's items by browse time, newest first, and walks them. For example, with
     * lastDate null, items dated A, A, B give header A, record, record, header B, record. If
     * lastDate is already A, the first header is left out. Null items give no rows.
     */
    private fun toItems(reply: HistoryPage<I>): List<BrowseHistoryMergeData> {
        // Resolved once per page and copied into every row of it.
        val host = HostResolver.resolveHost(reply.host)
        val rows = mutableListOf<BrowseHistoryMergeData>()
        reply.items.orEmpty().sortedByDescending { browseTime(it) }.forEach {
            val date = DateFormatter.formatDate(browseTime(it))
            if (date != lastDate) {
                // A first argument of 0 marks a header here, while the subclasses' record rows
                // pass 1. No item is attached.
                rows.add(BrowseHistoryMergeData(0, dataType, date, host, 0, null, null, null, null))
                lastDate = date
            }
            rows.add(record(date, host, it))
        }
        return rows
    }

    /**
     * Null makes a refresh start again at page 1 rather than near the last viewed position.
     */
    override fun getRefreshKey(state: PagingState<Int, BrowseHistoryMergeData>): Int? = null

    /**
     * Stores data only on success, but always sets loadFinished so that load stops waiting.
     */
    private fun onLoadedResult(result: Response<HistoryPage<I>>) {
        if (result.isSuccess) reply = result.data
        loadFinished = true
    }
}
