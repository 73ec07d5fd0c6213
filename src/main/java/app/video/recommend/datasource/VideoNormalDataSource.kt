/*
 * Pages one column's videos for the Paging library by turning a callback-based fetch into a
 * suspending load. load starts fetchColumnList with onLoadResult as the callback, then polls
 * resultReceived once a second. It maps the returned list into items whose onPicked goes through
 * onItemTap to the TapCallback. hasMore and firstPage carry state from one load to the next, and
 * they decide the next key and the one-time first-page notice.
 */
package app.video.recommend.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.module.video.model.VideoContentRVItemInfo
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.Response
import app.remote.response.NormalResponse
import kotlinx.coroutines.delay

/**
 * Paged data source for list of videos
 */
class VideoNormalDataSource(
    callback: TapCallback,
    private val columnId: String
) : PagingSource<Int, VideoContentRVItemInfo>() {

    /**
     * onLoadResult sets this when the fetch answers, and load clears it before each fetch.
     */
    var resultReceived = false

    private var tapEnabled = true
    private var firstPage = true
    /**
     * Keeps its last successful value when a response fails or has no hasMore, and a false value
     * ends paging.
     */
    private var hasMore = true

    private lateinit var tapCallback: TapCallback

    init {
        tapCallback = callback
    }

    private fun onItemTap(clickCount: Int, item: VideoContentRVItemInfo) {
        if (tapEnabled){
            tapCallback.onItemTap(clickCount, item)
        }
    }

    /**
     * A failed response leaves hasMore unchanged but still ends the wait in load.
     */
    private fun onLoadResult(response: Response<NormalResponse?>) {
        if (response.isSuccess) {
            hasMore = response.data?.hasMore ?: true
        }
        resultReceived = true
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoContentRVItemInfo> {
        // A null key starts at page 1.
        val page = params.key ?: 1
        resultReceived = false

        // start loading videos
        val consumer = ApiClient.fetchColumnList(page, true, columnId, ::onLoadResult)

        // wait until loaded
        var count = 0
        // The check comes before the sleep, so a result that has already arrived skips the delay.
        // After 120 tries, load goes on with whatever consumer holds.
        do {
            count++
            if (resultReceived) break
            delay(1000)
        } while (count < 120)

        // process videos
        val body = consumer.data?.list?.map {
            VideoContentRVItemInfo(
                contentId = it.contentId ?: "",
                name = it.name ?: "",
                coverHost = HostResolver.resolveHost(consumer.data!!.host),
                coverUri = it.address?.street ?: "",
                chapter = it.chapter ?: "",
                viewCount = it.viewCount.toString(),
                timeSeconds = it.timeSeconds,
                coverWHPair = Pair(it.thumbnail?.width ?: 0, it.thumbnail?.height ?: 0),
                only4Vip = it.isOnly4Vip,
                onPicked = ::onItemTap
            )
        }

        // The response held no list, so paging gets an error instead of an empty page.
        if (body == null) {
            return LoadResult.Error(IllegalStateException())
        }

        // If the first load ends in an error, firstPage stays true and the notice comes on a later
        // load.
        if (firstPage) {
            tapCallback.onFirstPageLoaded(true)
            firstPage = false
        }

        // Each request fetches one server page, so the next key is the following page.
        val nextKey = if (body.isEmpty() || !hasMore) {
            null
        } else {
            page + 1
        }

        // Example: page 3 gives prevKey 2, and page 1 gives none.
        return LoadResult.Page(
            data = body,
            prevKey = if (page == 1) null else page - 1,
            nextKey = nextKey
        )
    }

    /**
     * Example: an anchor page with prevKey 2 refreshes at 3, and page 1 with nextKey 2 refreshes
     * at 1.
     */
    override fun getRefreshKey(state: PagingState<Int, VideoContentRVItemInfo>): Int? {
        // prevKey plus one or nextKey minus one recovers the anchor page's own key.
        return state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.prevKey?.plus(1) ?: state.closestPageToPosition(position)?.nextKey?.minus(1)
        }
    }
}
