/*
 * Turns pages of coin records into dated favorite rows. requestPage asks ApiClient for one page,
 * and toItems reads that finished request's response and builds a GalleryFavorItem for each
 * record. The running loadedCount carries across pages and trims later pages once it passes 50.
 * The date groups, reordered, go to groupItems with the newest timestamp, and the result replaces
 * items.
 */
package app.favorite

import app.core.DateFormatter
import app.entity.FavorRecordMergeData
import app.entity.GalleryFavorItem
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.common.SecondaryRecordPageTask as AccountRequest
import app.net.call.result.Response
import sdk.model.data.content.RecordPage as ItemResponse
import app.net.call.CallTask as ApiConsumer
import com.annimon.stream.Stream
import java.util.Collections

class GalleryFavoriteList(callback: BaseVideoDataSource.LoadCallback) : BaseVideoDataSource(callback) {
    /**
     * Total records seen on every page since construction, including records later trimmed;
     * nothing here resets it.
     */
    var loadedCount = 0
    private var items: MutableList<FavorRecordMergeData> = ArrayList()

    override fun requestPage(
        page: Int,
        onResult: (Response<ItemResponse>) -> Unit
    ): ApiConsumer<*, ItemResponse> {
        return ApiClient.fetchCoinRecords(page, onResult)
    }

    override fun toItems(consumer: ApiConsumer<*, ItemResponse>): MutableList<FavorRecordMergeData> {
        // The cast needs the finished task to be an AccountRequest; any other type throws
        // ClassCastException.
        val host = (consumer as AccountRequest).response?.host?.let { HostResolver.resolveHost(it) }
        val groups = (consumer as AccountRequest).response?.items?.map {
            GalleryFavorItem(
                host!!,
                it.favorId,
                it.title,
                it.thumbnail!!,
                it.totalBrowse,
                it.time,
                it.galleryId,
                it.imageCount,
                false,
                it.status
            )
        } ?: mutableListOf()
        // The count is added before the limit check, so this page's own size decides whether it is
        // trimmed.
        addLoadedCount(groups)
        // Once more than 50 items were loaded, at most the first two of this page are kept
        val limited = if (loadedCount > 50) groups.subList(0, minOf(2, groups.size)) else groups
        var latest = 0L
        limited.forEach { item ->
            if (latest <= item.timestamp) latest = item.timestamp
        }
        val map = LinkedHashMap<String, List<GalleryFavorItem>>()
        Stream.of(limited).groupBy { DateFormatter.formatDate(it.timestamp) }
            .toList()
            .forEach { map[it.key] = it.value }
        // Newest date groups first
        val sorted = LinkedHashMap<String, List<GalleryFavorItem>>()
        val keys = map.keys.toTypedArray()
        keys.sortWith(Collections.reverseOrder())
        keys.forEach { sorted[it] = map[it]!! }
        items = groupItems(1, latest, sorted)
        return items
    }

    private fun addLoadedCount(list: List<GalleryFavorItem>?) {
        // A null list adds nothing.
        this.loadedCount += list?.size ?: 0
    }
}
