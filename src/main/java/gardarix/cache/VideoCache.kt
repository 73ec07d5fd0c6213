/*
 * Keeps per-video playback and show state in memory, keyed by video id, plus a banner list
 * prepared for wrap-around display. Every accessor goes through getOrCreateVideoInfo, so even
 * reading an unknown id creates an empty VideoInfo for it. Setters overwrite single fields, refill
 * the HD and format maps in place, or merge free-HD flags, and the shared instance in the
 * companion holds this state for callers.
 */
package gardarix.cache

import app.core.resources.AppInitializer
import app.module.video.model.EpisodeData
import app.module.video.model.HdFormat
import app.module.video.model.ShowData
import ui.state.BannerItemState

class VideoCache {

    companion object {
        /**
         * Shared cache created when the companion is first initialized; the constructor stays
         * public, so other instances can still be made.
         */
        val instance = VideoCache()

        /**
         * Four translated strings resolved once at companion initialization; the list stays fixed
         * afterwards.
         */
        val keys = listOf(
            AppInitializer.getTranslatedString(30800),
            AppInitializer.getTranslatedString(30799),
            AppInitializer.getTranslatedString(30798),
            AppInitializer.getTranslatedString(30797)
        )
    }

    class VideoInfo {
        var position = 0L
        var episodeData: EpisodeData? = null
        var showData: ShowData? = null
        var hdAvailable = false
        var hdMap = mutableMapOf<Int, String>()
        var formats = mutableMapOf<String, HdFormat>()
        var tags = mutableListOf<String>()
        val freeHd = hashMapOf<String, Boolean>()
        /** Episodes whose play info the server gave out (unlocked or paid). */
        val episodeIds = mutableSetOf<String>()

        fun getTagCounts(): Map<String, HdFormat> = formats

        fun getPaidSet(): Set<String> = episodeIds

        val watchedChapters: Set<String> get() = episodeIds

        fun setHost(host: String) {
            // The value is accepted but not kept.
        }
    }

    private val videoInfos = mutableMapOf<String, VideoInfo>()

    var lastIndex = -1
    var bannerIndex = 0

    val banners = mutableListOf<BannerItemState>()

    fun getOrCreateVideoInfo(videoId: String): VideoInfo {
        // Fast path without the lock; only creating a missing entry runs under the cache's
        // monitor, where getOrPut returns an entry another caller may have added first.
        videoInfos[videoId]?.let { return it }
        synchronized(this) {
            return videoInfos.getOrPut(videoId) { VideoInfo() }
        }
    }

    fun getShowData(videoId: String): ShowData {
        // Throws NullPointerException if setShowData has not yet been called for this id.
        return getOrCreateVideoInfo(videoId).showData!!
    }

    fun getEpisodeData(videoId: String): EpisodeData? {
        return getOrCreateVideoInfo(videoId).episodeData
    }

    fun getPosition(videoId: String): Long {
        return getOrCreateVideoInfo(videoId).position
    }

    fun getTags(videoId: String): List<String> {
        // Returns the live mutable list, so later changes to it show through.
        return getOrCreateVideoInfo(videoId).tags
    }

    fun isHdAvailable(videoId: String): Boolean {
        return getOrCreateVideoInfo(videoId).hdAvailable
    }

    fun hasBanners(): Boolean {
        return banners.isNotEmpty()
    }

    /**
     * With two or more banners, a copy of the last goes in front and a copy of the first at the
     * end: [A, B, C] becomes [C, A, B, C, A]. A single banner is stored alone, and an empty list
     * leaves the cache empty.
     */
    fun setBanners(bannerList: List<BannerItemState>) {
        banners.clear()
        if (bannerList.isEmpty()) {
            return
        }
        if (bannerList.size >= 2) {
            banners.add(bannerList.last())
        }
        for (banner in bannerList) {
            banners.add(banner)
        }
        if (bannerList.size >= 2) {
            banners.add(bannerList.first())
        }
    }

    fun setShowData(videoId: String, showData: ShowData) {
        getOrCreateVideoInfo(videoId).showData = showData
    }

    fun setEpisodeData(videoId: String, episodeData: EpisodeData) {
        getOrCreateVideoInfo(videoId).also {
            it.episodeData = episodeData
            it.setHost(episodeData.host)
        }
    }

    fun setPosition(videoId: String, position: Long) {
        getOrCreateVideoInfo(videoId).position = position
    }

    fun putFreeHd(videoId: String, freeHDMap: Map<String, Boolean>) {
        getOrCreateVideoInfo(videoId).freeHd.putAll(freeHDMap)
    }

    fun replaceHdMap(videoId: String, newHDMap: Map<Int, String>) {
        val vi = getOrCreateVideoInfo(videoId)
        // Cleared and refilled rather than reassigned, so holders of this map see the new
        // contents.
        vi.hdMap.clear()
        vi.hdMap.putAll(newHDMap)
    }

    fun replaceFormats(videoId: String, map: Map<String, HdFormat>) {
        val vi = getOrCreateVideoInfo(videoId)
        vi.formats.clear()
        vi.formats.putAll(map)
    }

    fun setHdAvailable(videoId: String, hdAvailable: Boolean) {
        getOrCreateVideoInfo(videoId).hdAvailable = hdAvailable
    }

}
