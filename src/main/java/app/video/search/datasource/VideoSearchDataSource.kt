/*
 * Supplies pages of content history to the Paging library. Each load sends a callback-based
 * request and then polls a flag until the callback reports completion. It maps the response into
 * list items whose taps go back through this source. The callback also records whether more pages
 * exist, and that decides the next key.
 */
package app.video.search.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.module.video.model.VideoContentRVItemInfo
import app.net.ads.AdResponse
import app.net.call.ApiClient
import app.net.call.result.Response
import app.session2.SessionManager
import app.session3.SessionManager as SessionManagerV3
import app.video.recommend.datasource.TapCallback
import kotlinx.coroutines.delay

class VideoSearchDataSource(
    private val tapCallback: TapCallback,
    private val category: Int,
    private val contentId: String
) : PagingSource<Int, VideoContentRVItemInfo>() {

    /**
     * This is read from the session on every access, so the size can change between loads.
     */
    val pageSize: Int
        get() = SessionManager.getInstance().getPageSize()

    /**
     * This is written by onLoadResult and polled by load, and it is reset at the start of each
     * load.
     */
    private var loadFinished = false
    private var isFirstPage = true
    private var tapEnabled = true
    /**
     * This stays true unless a successful response says otherwise.
     */
    private var hasMorePages = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoContentRVItemInfo> {
        val pageNumber: Int = params.key ?: 1
        loadFinished = false

        val future = ApiClient.fetchContentHistory(contentId, category, pageNumber, pageSize, ::onLoadResult)

        // Wait for onLoadResult, checking once a second for at most 120 tries
        var attempts = 0
        do {
            attempts++
            if (loadFinished) break
            delay(1000)
        } while (attempts < 120)

        // The result is read even if polling ran out after about 120 seconds. Missing data becomes
        // an Error result below.
        val items = future.data?.getContentListItemInfos()?.map { item ->
            val domain = SessionManagerV3.resolveHost(future.data!!.host)
            val imageUrl = item.cover?.street.orEmpty()
            // A missing cover gives dimensions of (0, 0).
            val dimensions = item.cover.let { details ->
                Pair(details?.width ?: 0, details?.height ?: 0)
            }

            VideoContentRVItemInfo(
                contentId = item.contentId.orEmpty(),
                title = item.title.orEmpty(),
                imageDomain = domain,
                imageUrl = imageUrl,
                episodeCount = item.episodeCount.orEmpty(),
                category = item.category.toString(),
                duration = item.duration.toLong(),
                originalWidthAndHeight = dimensions,
                isContentEnabled = item.isContentEnabled,
                onItemTapListener = ::onItemTap
            )
        }

        return if (items == null) {
            LoadResult.Error(IllegalStateException())
        } else {
            // The callback fires only for the first successful load of this source instance.
            if (isFirstPage) {
                tapCallback.onFirstPageLoaded(true)
                isFirstPage = false
            }

            // Keys count pages of pageSize items, and each request fetches one page, so the
            // next key is the following page.
            val nextKey = if (items.isNotEmpty() && hasMorePages) {
                pageNumber + 1
            } else null

            // Page 1 has no previous key, and page 3 gets 2 as its previous key.
            LoadResult.Page(items, if (pageNumber != 1) pageNumber - 1 else null, nextKey)
        }
    }

    /**
     * For example, an anchored page with prevKey 2 refreshes from 3, and a first page with nextKey
     * 2 refreshes from 1.
     */
    override fun getRefreshKey(state: PagingState<Int, VideoContentRVItemInfo>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let {
                it.prevKey?.plus(1) ?: it.nextKey?.minus(1)
            }
        }
    }

    private fun onItemTap(pos: Int, item: VideoContentRVItemInfo) {
        // Taps are forwarded only while tapEnabled is true.
        if (!tapEnabled) return
        tapCallback.onItemTap(pos, item)
    }

    /**
     * A failed response keeps the earlier hasMorePages value. A null enabled value counts as true.
     * Either way, the waiting load is released.
     */
    private fun onLoadResult(response: Response<AdResponse>) {
        if (response.isSuccess) {
            hasMorePages = response.data?.enabled ?: true
        }
        loadFinished = true
    }
}
