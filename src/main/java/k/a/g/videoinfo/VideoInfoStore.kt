/*
 * Keeps per-video state in memory, keyed by video id, along with carousel banners and page
 * indexes. Every accessor goes through getOrCreateState, which creates an empty VideoData the
 * first time an id is seen. Reads therefore never find a missing record, only default values. The
 * collections inside VideoData are updated by clearing and refilling, so their map and list
 * objects stay the same.
 */
package k.a.g.videoinfo

import app.core.resources.TranslatedStrings
import app.module.video.model.EpisodeData
import app.module.video.model.HdFormat
import app.module.video.model.ShowData
import ui.state.BannerItemState

class VideoInfoStore {

    companion object {
        val instance = VideoInfoStore()

        /**
         * These four translated strings are resolved once, when the companion object is first
         * initialised.
         */
        val keys = listOf<String>(
            TranslatedStrings.getTranslatedString(30800),
            TranslatedStrings.getTranslatedString(30799),
            TranslatedStrings.getTranslatedString(30798),
            TranslatedStrings.getTranslatedString(30797)
        )
    }

    class VideoData {
        var position: Long = 0
        var loaded: Boolean = false
        var episodeData: EpisodeData? = null
        var showData: ShowData? = null
        var episodeName: String = ""
        val streams = mutableMapOf<String, HdFormat>()
        val hdMap = mutableMapOf<Int, String>()
        val labels = mutableListOf<String>()
        val freeHdFlags = hashMapOf<String, Boolean>()
    }

    var currentPage = 0
    var pendingPage = -1
    val banners = mutableListOf<BannerItemState>()
    private val videoStates = mutableMapOf<String, VideoData>()

    fun getShowData(videoId: String): ShowData {
        val state = getOrCreateState(videoId)
        // Throws when setShowData has not yet run for this id, because a freshly created state has
        // null showData.
        return state.showData!!
    }

    fun getEpisodeData(videoId: String): EpisodeData? {
        return getOrCreateState(videoId).episodeData
    }

    fun getPosition(videoId: String): Long {
        return getOrCreateState(videoId).position
    }

    fun getIsLoaded(videoId: String): Boolean {
        return getOrCreateState(videoId).loaded
    }

    fun getOrCreateState(videoId: String): VideoData {
        // Reads without the lock first, and only a miss locks on this store.
        return videoStates[videoId] ?: synchronized(this) {
            // Check again under the lock so an existing state is not replaced
            if (videoStates[videoId] == null) {
                videoStates[videoId] = VideoData()
            }
            videoStates[videoId]!!
        }
    }

    fun getLabels(videoId: String): MutableList<String> {
        return getOrCreateState(videoId).labels
    }

    fun hasBanners(): Boolean = banners.isNotEmpty()

    /**
     * Old banners are discarded first. For [A, B, C] the result is [C, A, B, C, A]. A single item
     * stays [A], and an empty list leaves no banners.
     */
    fun setBanners(bannerList: MutableList<BannerItemState>) {
        banners.clear()
        if (bannerList.isEmpty()) return
        // Wrap the list with the last and first item so the carousel can loop
        if (bannerList.size >= 2) {
            banners.add(bannerList.last())
        }
        banners.addAll(bannerList)
        if (bannerList.size >= 2) {
            banners.add(bannerList.first())
        }
    }

    fun setShowData(videoId: String, showData: ShowData) {
        getOrCreateState(videoId).showData = showData
    }

    fun setEpisodeData(videoId: String, episodeData: EpisodeData) {
        val state = getOrCreateState(videoId)
        state.episodeData = episodeData
        state.episodeName = episodeData.episodeName
    }

    fun setPosition(videoId: String, l1: Long) {
        getOrCreateState(videoId).position = l1
    }

    fun addFreeHdFlags(videoId: String, freeHDMap: Map<String, Boolean>) {
        // Merges into the existing flags. A key already present takes the new value, and keys
        // missing from freeHDMap are kept.
        getOrCreateState(videoId).freeHdFlags.putAll(freeHDMap)
    }

    fun replaceHdMap(videoId: String, newHDMap: Map<Int, String>) {
        val state = getOrCreateState(videoId)
        // Clearing and refilling keeps the same map object, so earlier references see only the new
        // entries.
        state.hdMap.clear()
        state.hdMap.putAll(newHDMap)
    }

    fun setStreams(videoId: String, map: Map<String, HdFormat>) {
        val state = getOrCreateState(videoId)
        state.streams.clear()
        state.streams.putAll(map)
    }

    fun setIsLoaded(videoId: String, loaded: Boolean) {
        getOrCreateState(videoId).loaded = loaded
    }
}
