package app.video.recommend.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.core.resources.AppInitializer
import app.module.video.model.VideoContentRVItemInfo
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.Response
import app.remote.model.Badge
import app.remote.model.ThumbnailInfo
import app.remote.response.BannerResponse
import app.session2.SessionManager
import app.video.adapters.VideoListAdapter
import kotlinx.coroutines.delay

/**
 * Paged data source of banner videos
 */
class VideoBannerDataSource(
    callback: TapCallback
) : PagingSource<Int, VideoContentRVItemInfo>() {

    /**
     * Cleared at the start of each load and set by onLoadResult; load polls it to know the request
     * finished.
     */
    var resultReceived = false

    private var tapEnabled = true
    private var firstPage = true
    private var hasMore = true

    private lateinit var tapCallback: TapCallback

    init {
        tapCallback = callback
    }

    private fun onItemTap(clickCount: Int, item: VideoContentRVItemInfo) {
        if (tapEnabled) {
            tapCallback.onItemTap(clickCount, item)
        }
    }

    private fun onLoadResult(response: Response<BannerResponse?>) {
        if (response.isSuccess) {
            // A success without data keeps paging open; a failed response leaves hasMore
            // unchanged.
            hasMore = response.data?.hasMore ?: true
        }
        resultReceived = true
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoContentRVItemInfo> {
        val page = params.key ?: 1
        resultReceived = false

        // Only a first load of page 1 uses the default fetch, which takes no page number; other
        // loads, a refresh at a later page too, pass the key.
        val consumer = if (firstPage && page == 1) {
            ApiClient.fetchRecentReadsDefault(isMemoryMode = false, result = ::onLoadResult)
        } else ApiClient.fetchRecentReads(page, true, ::onLoadResult)

        // wait for the result, checking once a second, at most 120 times
        var count = 0
        // After 120 unanswered checks, about two minutes, loading goes on with whatever the
        // consumer holds.
        do {
            count++
            if (resultReceived) break
            delay(1000)
        } while (count < 120)

        if (firstPage) {
            // put a tip item in front of the first page when tips are enabled
            val tip = consumer.data?.list
            if (tip != null) {
                val tipsConf = SessionManager.instance.data
                var tipEnabled = tipsConf?.enabled ?: false
                if (!tip.isEmpty() && tipEnabled) {
                    val mockTip = Badge()
                    mockTip.name = AppInitializer.getTranslatedString(30427)
                    mockTip.chapter = ""
                    mockTip.viewCount = 0
                    mockTip.priority = 0
                    mockTip.thumbnail = ThumbnailInfo()
                    mockTip.address!!.street = SessionManager.instance.data?.value

                    // Inserted into the fetched list itself, so the tip is mapped below like any
                    // other item and shows first.
                    tip.add(0, mockTip)
                    // Only reached when a list came back; a missing list leaves the tip flag as it
                    // was.
                    VideoListAdapter.updateTipShown(true)
                } else {
                    VideoListAdapter.updateTipShown(false)
                }
            }
        }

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

        // Covers both a failed request and a timeout with no data.
        if (body == null) {
            return LoadResult.Error(IllegalStateException())
        }

        // Cleared only after a page maps, so a failed first load retries with the default fetch.
        if (firstPage) {
            tapCallback.onFirstPageLoaded(true)
            firstPage = false
        }

        // Example: page 1 gives next key 2, since each fetch returns a single server page.
        val nextKey = if (body.isEmpty() || !hasMore) {
            null
        } else {
            page + 1
        }

        return LoadResult.Page(
            data = body,
            prevKey = if (page == 1) null else page - 1,
            nextKey = nextKey
        )
    }

    /**
     * Example: a closest page with nextKey 4 refreshes at 3; with no nextKey, prevKey 2 refreshes
     * at 3.
     */
    override fun getRefreshKey(state: PagingState<Int, VideoContentRVItemInfo>): Int? {
        return state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.nextKey?.minus(1) ?: state.closestPageToPosition(position)?.prevKey?.plus(1)
        }
    }
}
