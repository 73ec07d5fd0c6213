/*
 * Loads a video's detail and episode list from the server and caches the parsed result in
 * VideoCache under the video id. Server tags become format entries, and each remote item becomes
 * an episode item with per-format files, billing flags and a click callback. A starting episode is
 * also chosen from the last-played record. loadEpisodes installs the selection listener and
 * triggers storeVideoDetail. subscribeEpisode later records play timing and adds episode ids to
 * the same cached set that each new detail load clears, so calling loadEpisodes again drops ids
 * subscribed before it.
 */
package video.episode.cache

import android.text.TextUtils
import app.module.ModuleManager
import app.auth.settings.TimeTracker
import app.module.video.model.GeoInfo
import app.module.video.model.HdFormat
import app.module.video.model.ShowData
import app.module.video.model.VideoBillInfo
import app.module.video.model.VideoDetailEpisodeRVItemInfo
import app.module.video.model.VideoTagInfo
import app.session3.SessionManager
import app.net.call.ApiClient
import sdk.model.data.video.VideoDetail
import app.remote.model.ComicTagInfo
import app.remote.model.ItemInfo
import gardarix.cache.VideoCache

/**
 * 视频集数缓存管理类
 * 负责处理影集数据的请求、解析与存储
 */
class VideoEpisodeLoader {

    // 集数被选中的监听（参数：索引，集数对象）
    private var itemSelectedListener: ((Int, VideoDetailEpisodeRVItemInfo) -> Unit)? = null

    /**
     * 发送集数播放事件
     */
    fun sendEpisodeEvent(
        startMillis: Long,
        elapsedMillis: Long,
        episodeId: Long,
        videoId: String
    ) {
        // The result callback is empty, so request failures are never reported to the caller.
        ApiClient.submitReadingProgress(videoId, 2, startMillis, elapsedMillis) {}
    }

    /**
     * 将字符串列表转换为Set
     */
    private fun toSet(items: List<String>): HashSet<String> {
        // Removes duplicates; used only for membership checks.
        val set = HashSet<String>()
        for (item in items) {
            set.add(item)
        }
        return set
    }

    /**
     * 根据名称在缓存键列表中的位置返回排序权重
     */
    private fun getSortRank(formatName: String): Int {
        // Example: a name equal to keys[0] gets rank 3 and keys[3] gets 0. keys[2] and any unknown
        // name both get 1, so they collide as keys in the rank map.
        val keys = VideoCache.keys
        return when (formatName) {
            keys[0] -> 3
            keys[1] -> 2
            keys[2] -> 1
            keys[3] -> 0
            else -> 1
        }
    }

    /**
     * 触发集数被选中监听
     */
    private fun onItemSelected(index: Int, item: VideoDetailEpisodeRVItemInfo) {
        // Reads the listener at click time, so items built earlier reach whatever listener the
        // latest loadEpisodes call set.
        itemSelectedListener?.invoke(index, item)
    }

    /**
     * 将远程影集Items映射为列表VideoItem
     */
    private fun buildItems(
        formatNames: List<String>,
        rawItems: List<ItemInfo>,
        host: String,
        isVip: Boolean
    ): List<VideoDetailEpisodeRVItemInfo> {
        // Maps one to one, keeping the server order; missing cover or preview fields fall back to
        // empty strings and 0 sizes.
        return rawItems.map { info ->
            // 封面文件
            val coverStreet = info.cover?.filePath ?: ""
            val coverZip = info.cover?.fileName ?: ""
            val coverCity = info.cover?.fileMD5 ?: ""

            // 封面尺寸
            val thumbWidth = info.cover?.width ?: 0
            val thumbHeight = info.cover?.height ?: 0

            // 预览文件
            val previewStreet = info.preview?.filePath ?: ""
            val previewZip = info.preview?.fileName ?: ""
            val previewCity = info.preview?.fileMD5 ?: ""

            // 支持格式列表
            val streamMap = HashMap<String, VideoTagInfo>()
            // Only format names that are non-empty and present in the item's files map are
            // included; a null files map yields an empty map.
            for (name in formatNames) {
                if (TextUtils.isEmpty(name)) continue
                val address = info.files?.get(name) ?: continue
                streamMap.put(
                    name,
                    VideoTagInfo(
                        name,
                        address.filePath,
                        address.fileMD5,
                        address.fileName
                    )
                )
            }

            // 计费信息
            val freeType = info.freeType
            // Any freeType other than 0 or 1 counts as preview-only.
            val isPreviewOnly = freeType != 0 && freeType != 1
            val videoInfo = info.videoInfo
            val configPath = SessionManager.resolveHost(host) + (videoInfo?.config?.filePath ?: "")
            
            // A missing videoInfo defaults retryCount to 1 and timestamp to 0.
            val retryCount = videoInfo?.retryCount ?: 1
            val timestamp = videoInfo?.timestamp ?: 0L
            
            // Example: isVip false, freeType 2 and timestamp 5 give true; freeType 0 or timestamp
            // 0 gives false unless isVip is true and the timestamp is positive.
            val isTimeLimited = (isVip || isPreviewOnly) && videoInfo != null && timestamp > 0
            val billInfo = VideoBillInfo(
                isVip, configPath, retryCount, info.isPaid, isTimeLimited, timestamp
            )

            // columnId receives the resolved host string, and every item gets id 1.
            VideoDetailEpisodeRVItemInfo(
                episodeId = info.episodeId,
                title = info.title,
                totalCount = info.totalBrowse,
                columnId = host,
                street = coverStreet,
                zip = coverZip,
                city = coverCity,
                coverWidth = thumbWidth,
                coverHeight = thumbHeight,
                previewStreet = previewStreet,
                previewCity = previewCity,
                previewZip = previewZip,
                duration = info.duration,
                infoCode = info.sequence,
                addressMap = streamMap,
                size = info.size,
                updateTime = info.status,
                hdStreet = info.subtitle?.filePath ?: "",
                hdCity = info.subtitle?.fileMD5 ?: "",
                hdZip = info.subtitle?.fileName ?: "",
                freeType = info.freeType,
                tag = billInfo,
                id = 1,
                listener = ::onItemSelected
            )
        }
    }

    /**
     * 从远程影集数据存储到local缓存
     */
    private fun storeVideoDetail(columnId: String, detail: VideoDetail?) {
        // A null detail leaves the cache untouched.
        if (detail != null) {
            val host = SessionManager.resolveHost(detail.host)
            val defaultVideoList = VideoCache.keys
            val hottest = HashMap<Int, String>()

            // 检查当前列表
            val existingHostName = toSet(defaultVideoList)
            // 构建可用集数缓存名称
            val configHostName = ArrayList<String>()

            // 直接解析远程HdFormat构建集数清晰度
            val serverFormatMap = LinkedHashMap<String, HdFormat>()
            val orderedVideoList = ArrayList<HdFormat>()
            val isHost = detail.isVip
            val streetTagMap = LinkedHashMap<String, Boolean>()
            
            val remoteTagInfoList = detail.tags ?: ArrayList<ComicTagInfo>()
            // fixedStorage is the last tag index, so an empty tag list skips the loop. A repeated
            // tagName overwrites the map entry, but the ordered list keeps both.
            var fixedStorage = remoteTagInfoList.size - 1
            if (fixedStorage >= 0) {
                var tagIndex = 0
                while (true) {
                    val nextTagIndex = tagIndex + 1
                    val info = remoteTagInfoList[tagIndex]
                    val hdFormat = HdFormat(
                        info.id,
                        info.tagName,
                        info.sortOrder
                    )
                    serverFormatMap.put(info.tagName, hdFormat)
                    orderedVideoList.add(hdFormat)
                    if (nextTagIndex > fixedStorage) break
                    tagIndex = nextTagIndex
                }
            }

            // existingHostName is built from VideoCache.keys itself, so each key passes this
            // check.
            for (key in VideoCache.keys) {
                if (existingHostName.contains(key)) {
                    configHostName.add(key)
                }
            }

            // Walks the keys by index from the first to the last, applying the same membership
            // test.
            val lastKeyIndex = VideoCache.keys.size - 1
            if (lastKeyIndex >= 0) {
                var keyIndex = 0
                while (true) {
                    val nextKeyIndex = keyIndex + 1
                    val key = VideoCache.keys[keyIndex]
                    if (existingHostName.contains(key)) {
                        configHostName.add(key)
                    }

                    if (keyIndex == lastKeyIndex) {
                        break
                    }

                    keyIndex = nextKeyIndex
                }
            }

            val nameIterator = configHostName.iterator()

            // For VIP detail every name is marked true; otherwise only the rank-0 name is false.
            // In hottest, a later name with the same rank replaces the earlier one.
            while (nameIterator.hasNext()) {
                val name = nameIterator.next()
                val rank = getSortRank(name)
                hottest[rank] = name
                if (isHost) {
                    streetTagMap[name] = true
                } else if (rank == 0) {
                    streetTagMap[name] = false
                } else {
                    streetTagMap[name] = true
                }
            }

            val items = buildItems(
                defaultVideoList,
                detail.items ?: ArrayList<ItemInfo>(),
                host,
                detail.isVip
            )

            val data = ShowData(
                title = detail.title ?: "",
                description = detail.subtitle ?: "",
                content = detail.desc ?: "",
                totalBrowse = detail.totalCount,
                tag = orderedVideoList,
                episodeNames = defaultVideoList,
                updateTime = detail.updateTime,
                isVip = detail.isVip,
                status = detail.status,
                host = host,
                category = detail.category ?: "",
                street = detail.currentAddress?.filePath ?: "",
                zip = detail.currentAddress?.fileName ?: "",
                city = detail.currentAddress?.fileMD5 ?: "",
                width = detail.currentAddress?.width ?: 0,
                height = detail.currentAddress?.height ?: 0,
                previewStreet = detail.mainAddress?.filePath ?: "",
                previewCity = detail.mainAddress?.fileMD5 ?: "",
                previewZip = detail.mainAddress?.fileName ?: "",
                items = items,
                online = detail.isOnline,
                geoInfo = GeoInfo(
                    detail.author?.name ?: "",
                    detail.author?.fans ?: 0L,
                    detail.author?.views ?: 0L
                ),
                email = detail.contact?.email ?: "",
                phone = detail.contact?.phone ?: ""
            )

            // Clears previously subscribed episode ids before the new data is stored.
            VideoCache.instance.getOrCreateVideoInfo(columnId).episodeIds.clear()

            VideoCache.instance.replaceFormats(columnId, serverFormatMap)
            VideoCache.instance.replaceHdMap(columnId, hottest)
            VideoCache.instance.setHdAvailable(columnId, data.hdAvailable)
            VideoCache.instance.setShowData(columnId, data)
            VideoCache.instance.putFreeHd(columnId, streetTagMap)
            val container = data.lastPlayed.episodeId
            val position = data.lastPlayed.position
            // With a last-played id, the matching item and saved position are stored; if no item
            // matches, neither is set.
            if (!TextUtils.isEmpty(container)) {
                val episodeData = items.firstOrNull {
                    TextUtils.equals(container, it.episodeId)
                }
                if (episodeData != null) {
                    VideoCache.instance.setEpisodeData(columnId, episodeData)
                    VideoCache.instance.setPosition(columnId, position)
                    return
                }
            } else {
                // With no last-played id, the first episode is chosen at position 0.
                VideoCache.instance.setEpisodeData(columnId, items[0])
                VideoCache.instance.setPosition(columnId, 0)
            }
        }
    }

    /**
     * 请求集数播放信息，成功后记录该集数
     */
    fun subscribeEpisode(
        videoId: String,
        episodeId: String,
        onRequestResult: (Boolean) -> Unit
    ) {
        ApiClient.fetchVideoPlayInfo(videoId, episodeId) { result ->
            if (result.isSuccess && result.data != null) {
                // Missing timing fields default to 0 before they are written into the TimeTracker
                // module.
                val elapsed = result.data?.elapsedMillis ?: 0L
                val eventTime = result.data?.startMillis ?: 0L
                val moduleManager = ModuleManager.getInstance()
                
                moduleManager.getModule(TimeTracker::class.java).elapsedMillis = elapsed
                moduleManager.getModule(TimeTracker::class.java).startMillis = eventTime
                
                // The id is recorded only on success, in the set that the next detail load clears.
                VideoCache.instance.getOrCreateVideoInfo(videoId).episodeIds.add(episodeId)
                onRequestResult(true)
            } else {
                onRequestResult(false)
            }
        }
    }

    /**
     * 获取影集列表
     */
    fun loadEpisodes(
        vid: String,
        onRequestResult: (Boolean) -> Unit,
        onSelected: (Int, VideoDetailEpisodeRVItemInfo) -> Unit
    ) {
        // Replaced on every call, so only the latest caller receives selections.
        itemSelectedListener = onSelected
        ApiClient.fetchVideoDetail(vid, true) { repoData ->
            if (!repoData.isSuccess) {
                onRequestResult(false)
            } else {
                // A successful reply with null data stores nothing but still reports true.
                storeVideoDetail(vid, repoData.data)
                onRequestResult(true)
            }
        };
    }
}
