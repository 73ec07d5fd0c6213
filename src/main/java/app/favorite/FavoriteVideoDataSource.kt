/*
 * Loads favorite comic records page by page through ApiClient.fetchGiftList and shapes each
 * response for BaseVideoDataSource. toItems maps the response items to ComicFavorItem with the
 * resolved host, groups them by formatted date, orders the groups by descending key and hands them
 * to groupItems as type 0.
 */
package app.favorite

import android.annotation.SuppressLint
import sdk.model.data.content.RecordPage as ItemResponse
import app.core.DateFormatter
import app.entity.ComicFavorItem
import app.entity.FavorRecordMergeData
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.Response
import app.net.call.CallTask as ApiRequest
import app.net.call.common.GiftListTask as TokenRequest

@SuppressLint("CheckResult")
class FavoriteVideoDataSource(callback: BaseVideoDataSource.LoadCallback) :
    BaseVideoDataSource(callback) {


    /**
     * Holds the rows of the most recent page, replaced on each toItems call.
     */
    private var items = mutableListOf<FavorRecordMergeData>()

    /**
     * Running count of items mapped across all pages of this instance.
     */
    private var loadedCount = 0

    override fun toItems(s: ApiRequest<*, ItemResponse>): MutableList<FavorRecordMergeData>? {
        val headUrl = (s as TokenRequest).response?.host
        val hostLink = if (headUrl != null) {
            HostResolver.resolveHost(headUrl)
        } else {
            null
        }

        var rawList: List<ComicFavorItem> = (s as TokenRequest).response?.items?.map {
            ComicFavorItem(
                hostLink!!,
                it.favorId,
                it.title,
                it.thumbnail!!,
                it.totalBrowse,
                it.time,
                it.comicId,
                it.type,
                true,
                it.contentArea
            )
        } ?: mutableListOf()

        addLoadedCount(rawList)
        if (loadedCount > 50) {
            rawList = rawList.subList(0, minOf(2, rawList.size))
        }

        val groups = rawList.groupBy { DateFormatter.instance.formatDate(it.timestamp) }

        // Newest timestamp in this page, 0 when the page is empty; groupItems stores its formatted
        // date as the type-0 last time.
        var latestTs = 0L

        rawList.forEach {
            if (latestTs <= it.timestamp) {
                latestTs = it.timestamp
            }
        }

        // A linked map keeps insertion order, so groupItems sees the groups in descending string
        // order of their keys.
        val sorted =
            linkedMapOf<String, List<ComicFavorItem>>()
        groups.keys.sortedDescending()
            .forEach { key -> sorted[key] = groups[key]!! }
        val itemsList = groupItems(0, latestTs, sorted)

        this.items = itemsList
        return itemsList
    }

    override fun requestPage(
        page: Int,
        onResult: (Response<ItemResponse>) -> Unit
    ): ApiRequest<*, ItemResponse> {
        return ApiClient.fetchGiftList(page, onResult)
    }


    private fun addLoadedCount(list: List<ComicFavorItem>?) {
        this.loadedCount += list?.size ?: 0
    }

}
