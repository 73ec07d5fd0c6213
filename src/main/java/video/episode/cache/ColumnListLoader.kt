/*
 * Fetches the channel column list from the server and turns it into tab items held in the public
 * items list. It also stores banner entries in the shared VideoCache. loadColumns starts the
 * request, and on a successful reply with data applyColumnData rebuilds everything. Banner
 * presence decides two cache values, and these feed the colours of the fixed leading tab. Server
 * groups are sorted by their order field and appended after that leading tab.
 */
package video.episode.cache

import app.core.resources.AppInitializer
import app.log.Logger
import app.session3.SessionManager
import app.net.call.ApiClient
import app.remote.dto.ColumnData
import app.remote.model.GroupInfo
import app.remote.model.MediaInfo2
import ui.state.BannerItemState
import ui.state.BannerRecommendState
import ui.state.TabItemState
import gardarix.cache.VideoCache

/**
 * 频道列表加载类，将远程频道数据转换为列表项
 */

class ColumnListLoader {

    /**
     * Public and mutable; every successful load clears and rebuilds it, so callers see the newest
     * list only after onResult fires.
     */
    val items = mutableListOf<TabItemState>()

    /**
     * 根据远程索引创建频道Item
     */
    private fun createItem(
        index: Int,
        title: String,
        description: String,
        status: Int,
        backgroundColor: Int,
        textColor: Int,
        selectedBackgroundColor: Int,
        selectedTextColor: Int
    ) = TabItemState(
        index, title, description, status,
        backgroundColor, textColor, selectedBackgroundColor, selectedTextColor
    )

    fun clearItems() {
        items.clear()
    }

    /**
     * 从远程服务器获取频道列表数据
     */
    fun loadColumns(onResult: (Boolean) -> Unit) {
        // onResult receives the success flag alone, so a successful reply whose data is null
        // reports true while items and cache stay as they were.
        ApiClient.fetchRecentReadsDefault(true) { repoData ->
            val isSuccess = repoData.isSuccess
            val dtoData = repoData.data
            if (isSuccess && dtoData != null) {
                applyColumnData(dtoData)
            } else {
                onLoadFailed()
            }
            onResult(isSuccess)
        }
    }

    private fun onLoadFailed() {
    }

    /**
     * 底层解析逻辑：将远程DTO数据转为列表
     */
    private fun applyColumnData(data: ColumnData) {
        // 主机地址前缀
        val host = SessionManager.resolveHost(data.host)

        // 1. 处理轮播图
        val banners = data.banners ?: ArrayList<MediaInfo2>()
        // Banners map one to one in server order; missing thumbnail sizes become 0, missing column
        // count becomes -1, and missing text fields become empty strings.
        val bannerItems = banners.map { item ->
            val thumbnailWidth = item.thumbnail?.width ?: 0
            val thumbnailHeight = item.thumbnail?.height ?: 0

            val rawcWidth = item.dimensions?.cols ?: -1
            val rawUnit = item.dimensions?.unit ?: ""
            
            val mime = item.mimeType ?: ""
            val url = host + item.thumbnail?.filePath
            val width = item.width
            val height = item.height
            val time = item.url ?: ""
            val altText = item.caption ?: ""
            val explain = item.altText ?: ""
            
            BannerItemState(
                mime, url, width, time, height,
                Pair(thumbnailWidth, thumbnailHeight), altText, explain,
                BannerRecommendState(rawcWidth, rawUnit)
            )
        }

        val cache = VideoCache.instance
        // The banners are stored before hasBanners is checked, so the check reflects this reply
        // rather than earlier data.
        cache.setBanners(bannerItems)

        // 根据是否有轮播数据设置初始值
        if (cache.hasBanners()) {
            Logger.logMessage(AppInitializer.getTranslatedString(30801))
            cache.lastIndex = -1
            cache.bannerIndex = 0
        } else {
            Logger.logMessage(AppInitializer.getTranslatedString(30802))
            cache.lastIndex = -16777216
            cache.bannerIndex = -1
        }

        // 2. 处理网格频道列表
        clearItems()
        Logger.logMessage(AppInitializer.getTranslatedString(30803))
        
        // The leading tab takes cache.bannerIndex and cache.lastIndex as its first two colours, so
        // its look depends on which branch above ran.
        items.add(
            createItem(
                0,
                AppInitializer.getTranslatedString(30804),
                AppInitializer.getTranslatedString(60297),
                0,
                cache.bannerIndex,
                cache.lastIndex,
                -1,
                -16777216
            )
        )

        val groups = data.groups
        if (groups != null) {
            // Sorts in place by ascending order; a null group or missing order counts as 0, and
            // groups with equal order keep their server order because the sort is stable.
            groups.sortWith(Companion.columnComparator)
            // Each group's index is its position after sorting.
            for (i in groups.indices) {
                val group = groups[i]
                val logText = String.format(
                    AppInitializer.getTranslatedString(30805),
                    group.columnId,
                    group.columnName
                )
                Logger.logMessage(logText)

                items.add(
                    createItem(
                        i,
                        group.columnId,
                        group.columnName,
                        1,
                        -1,
                        -16777216,
                        -1,
                        -16777216
                    )
                )
            }
        }
    }

    companion object {
        
        private val columnComparator = Comparator<GroupInfo?> { col1, col2 ->
            compareColumns(col1, col2)
        }


        private fun compareColumns(col1: GroupInfo?, col2: GroupInfo?): Int {
            val order1 = col1?.order ?: 0
            val order2 = col2?.order ?: 0
            // Example: orders 3 and 1 return 1, so the group with order 1 moves ahead; equal
            // orders return 0.
            return if (order1 < order2) -1 else if (order1 != order2) 1 else 0
        }
    }
}
