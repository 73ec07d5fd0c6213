/*
 * Turns pages of pay records into dated favorite rows. requestPage calls ApiClient.fetchPayRecord,
 * and toItems maps the finished ItemDetailRequest's records to VideoFavorItem rows and groups them
 * by formatted date. loadedCount runs across pages and trims later pages once it is above 50. The
 * groups, sorted by key, go to groupItems with 2 and the newest timestamp.
 */
package app.favorite

import app.core.DateFormatter
import app.entity.FavorRecordMergeData
import app.entity.VideoFavorItem
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.common.PayRecordTask as ItemDetailRequest
import app.net.call.result.Response
import sdk.model.data.content.RecordPage as ItemResponse
import app.net.call.CallTask as ApiConsumer
import com.annimon.stream.Stream
import java.util.Collections

class VideoFavoriteList(callback: BaseVideoDataSource.LoadCallback) : BaseVideoDataSource(callback) {
    /**
     * Private running total of records from every page; it decides when trimming starts.
     */
    private var loadedCount = 0
    private var items: MutableList<FavorRecordMergeData> = ArrayList()

    override fun requestPage(
        page: Int,
        onResult: (Response<ItemResponse>) -> Unit
    ): ApiConsumer<*, ItemResponse> {
        return ApiClient.fetchPayRecord(page, onResult)
    }

    override fun toItems(consumer: ApiConsumer<*, ItemResponse>): MutableList<FavorRecordMergeData> {
        val host = (consumer as ItemDetailRequest).response?.host?.let { HostResolver.resolveHost(it) }
        val groups = (consumer as ItemDetailRequest).response?.items?.map {
            VideoFavorItem(
                host!!,
                it.favorId,
                it.title,
                it.thumbnail!!,
                it.totalBrowse,
                it.time,
                it.videoId,
                it.duration,
                false,
                it.status
            )
        } ?: mutableListOf()
        addLoadedCount(groups)
        // Once more than 50 items were loaded, at most the first two of this page are kept
        val limited = if (loadedCount > 50) groups.subList(0, minOf(2, groups.size)) else groups
        var latest = 0L
        // Keeps the largest timestamp, so records at 300, 500 and 500 give 500; an empty page
        // leaves 0.
        limited.forEach { item ->
            if (latest <= item.timestamp) latest = item.timestamp
        }
        val map = LinkedHashMap<String, List<VideoFavorItem>>()
        Stream.of(limited).groupBy { DateFormatter.formatDate(it.timestamp) }
            .toList()
            .forEach { map[it.key] = it.value }
        // Newest date groups first
        val sorted = LinkedHashMap<String, List<VideoFavorItem>>()
        val keys = map.keys.toTypedArray()
        // Reverse natural String order, so the keys are sorted in descending order of their
        // formatted text.
        keys.sortWith(Collections.reverseOrder())
        keys.forEach { sorted[it] = map[it]!! }
        items = groupItems(2, latest, sorted)
        return items
    }

    private fun addLoadedCount(list: List<VideoFavorItem>?) {
        // A null list adds nothing.
        loadedCount += list?.size ?: 0
    }
}
