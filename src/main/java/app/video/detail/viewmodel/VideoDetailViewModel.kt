/*
 * Backs a video detail screen by reading show and episode state for the current video id from the
 * VideoCache singleton and exposing it through computed getters, status checks and
 * MutableLiveData2 streams. Every getter reads the cache again through vid, so setVid has to run
 * before anything else. Episode switches and playback positions are written back to the cache
 * rather than kept in fields. Loading goes through VideoEpisodeLoader, whose results arrive via
 * onRequestResult and onEpisodeTaped; ownership and downloads go through VideoDataRepository, and
 * load and play events go to EventBus. Observers receive values through postValue.
 */
package app.video.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.MutableLiveData2
import app.auth.settings.TimeTracker
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.log.Logger
import app.module.ModuleManager
import app.module.video.model.EpisodeData
import app.module.video.model.ShowData
import app.session3.SessionManager
import kl.smxb.common.event.bus.EventBus
import kl.smxb.common.event.bus.model.FavoriteEvent as LoadEvent
import kl.smxb.common.event.bus.model.PlayEvent
import app.video.repository.VideoDataRepository
import gardarix.cache.VideoCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.episode.cache.VideoEpisodeLoader

class VideoDetailViewModel : ViewModel() {

    // Simple LiveData setup
    private val loadingMutable = MutableLiveData2<Boolean>()
    /**
     * Posted only by onRequestResult, with the same flag that is stored in collected.
     */
    val loading: MutableLiveData2<Boolean> = loadingMutable

    private val episodeSelectedMutable = MutableLiveData2<Pair<Int, EpisodeData>>()
    /**
     * Posted by onEpisodeTaped with the episode's list position and its data.
     */
    val episodeSelected: MutableLiveData2<Pair<Int, EpisodeData>> = episodeSelectedMutable

    private val priceChangedMutable = MutableLiveData2<Boolean>()
    /**
     * Fed by the callback that initAccount builds, so nothing is posted before initAccount runs.
     */
    val priceChanged: MutableLiveData2<Boolean> = priceChangedMutable

    private val favoriteMutable = MutableLiveData2<Boolean>()
    /**
     * Receives the availability result from the fetchCouponStatus subscription.
     */
    val favorite: MutableLiveData2<Boolean> = favoriteMutable

    private val vipMutable = MutableLiveData2<Boolean>()
    /**
     * Written by refreshBillInfo one second after it is called.
     */
    val vip: MutableLiveData2<Boolean> = vipMutable

    // Callbacks & State
    private val repository = VideoEpisodeLoader()
    /**
     * Stays null until initAccount, and sendDownloadRequest passes whatever value it holds at that
     * moment.
     */
    private var actionCallback: VideoDataRepository.VideoActionCallback? = null

    /**
     * Key for every VideoCache lookup in this class; empty until setVid is called.
     */
    private var vid = ""
    /**
     * Both ids are set only in onEpisodeTaped; isSameVideo compares them.
     */
    private var lastEpisodeId = ""
    private var currentEpisodeId = ""

    val videoId: String get() = vid

    // Info state
    private val billInfo: ShowData get() = VideoCache.instance.getShowData(vid)
    /**
     * Can be null before any episode is stored, so most helpers below fall back to defaults such
     * as 0, false or an empty string.
     */
    val currentVideo: EpisodeData? get() = VideoCache.instance.getEpisodeData(vid)
    val showData: ShowData get() = billInfo
    val episodes: List<EpisodeData> get() = billInfo.episodeList()

    // State flags
    private var waiting = false
    private var collected = false

    // Helper getters
    val posterUrl: String get() = billInfo.title() + billInfo.posterPath()
    val titleWithSubtitle: String get() = "${currentVideo?.path()}${currentVideo?.subtitle() ?: ""}"
    val currentEpisodeTitle: String get() = currentVideo?.episodeId() ?: ""
    val duration: Long get() = currentVideo?.durationMillis() ?: 0L
    val episodeNumber: Int get() = currentVideo?.number() ?: 0
    /**
     * Returns the billing diamondPrice, or 0 when the episode or its billing is missing.
     */
    val playedTime: Long get() = currentVideo?.billing()?.diamondPrice ?: 0L
    val playPos: Long get() = billInfo.progress().position()
    val defaultTitle: String get() = billInfo.defaultTitle()
    /**
     * Joins the title and the file path first, then resolves the result through SessionManager.
     */
    val shareUrl: String get() = SessionManager.resolveFileUrl(billInfo.title() + billInfo.filePath())

    // Status helpers
    fun hasCover(): Boolean = !currentVideo?.coverUrl().isNullOrEmpty()
    /**
     * True only when all three paths are non-null and non-empty.
     */
    fun isInfoComplete(): Boolean = !billInfo.filePath().isNullOrEmpty() && !billInfo.hdPath().isNullOrEmpty() && !billInfo.sourceUrl().isNullOrEmpty()
    fun isSeriesLocked(): Boolean = VideoCache.instance.isHdAvailable(vid)
    fun canPlayEpisode(): Boolean {
        // Without a current episode, the result depends on membership alone.
        val vInfo = currentVideo ?: return isAdmin()
        // getOrCreateVideoInfo creates a cache entry when none exists yet; the episode counts as
        // purchased when its id is in that entry's episodeIds.
        val purchased = VideoCache.instance.getOrCreateVideoInfo(vid).episodeIds.contains(vInfo.episodeId())
        return AccountManager.Companion.getInstance().isMemberValid || purchased
    }
    fun isWatchExpired(): Boolean {
        val used = ModuleManager.getInstance().getModule(TimeTracker::class.java).getElapsedMillis()
        // Expired when the price is at or below the tracked elapsed millis; for example, a missing
        // billing gives price 0, which is expired even at 0 elapsed.
        return (currentVideo?.billing()?.diamondPrice ?: 0L) <= used
    }
    fun isAdmin(): Boolean = AccountManager.Companion.getInstance().isMemberValid
    fun isBillingEnabled(): Boolean = currentVideo?.billing()?.isSupportDiamond() ?: false
    /**
     * False right after the first selection, because lastEpisodeId is still empty then.
     */
    fun isSameVideo(): Boolean = lastEpisodeId.isNotEmpty() && currentEpisodeId == lastEpisodeId
    fun isMultiEpisode(): Boolean {
        val tags = currentVideo?.tags()?.keys ?: emptyList()
        // False only when the tag keys contain the translated string for 30797 and have exactly
        // one entry; no tags, or two or more keys, give true.
        return tags.indexOf(AppInitializer.getTranslatedString(30797)) == -1 || tags.size > 1
    }
    fun isUnlocked(): Boolean {
        val vInfo = currentVideo ?: return false
        val epId = vInfo.episodeId()
        if (epId.isNullOrEmpty()) return false
        val inState = VideoCache.instance.getOrCreateVideoInfo(vid).episodeIds.contains(epId)
        val isVip = currentVideo?.billing()?.isUseDiamondBilled ?: false
        // A diamond-billed episode counts as unlocked even when its id is not in the cached
        // episodeIds.
        return isVip || inState
    }
    fun isCollected(): Boolean = collected

    fun isFreeTrial(): Boolean {
        val freeStatus = billInfo.getIsFreeAccess()
        // A missing episode defaults to level 2, which falls in the free zone, so the result is
        // true without a current episode.
        val level = currentVideo?.hdLevel() ?: 2
        val isFreeZone = level < 0 || level > 1

        return (isFreeZone || freeStatus)
    }
    fun isPurchased(): Boolean {
        val titleKey = billInfo.title() + currentVideo?.coverUrl()
        val epId = currentVideo?.fileKey() ?: ""
        // Ownership is checked by video id, episode id and file key.
        return VideoDataRepository.getInstance().isOwned(vid, currentEpisodeTitle, epId) 
    }
    fun isPlaying(): Boolean = waiting

    /** Whether the episode's subtitle file must be fetched before playing (no checked copy is kept). */
    fun shouldPreload(): Boolean = !isPurchased()

    // Navigation logic
    fun hasNextEpisode(): Boolean {
        // Returns false when the current episode is not found or is the last one; for example,
        // with 3 episodes and the current one at index 2.
        val idx = episodes.indexOfFirst { it.episodeId() == currentEpisodeTitle }
        if (idx < 0 || idx == episodes.size - 1) return false

        val next = episodes[idx + 1]
        val isFree = billInfo.getIsFreeAccess()

        val targetLevel = next.hdLevel()
        
        // Level 0 and 1 episodes of a series without free access count as available
        val isProtected = !isFree && (targetLevel in 0..1)
        val isAdmin = isAdmin()
        
        // Checks whether the episode id appears in the tag set cached for this video.
        val isCached = VideoCache.instance.getTags(vid).contains(next.episodeId())
        val isVipEp = next.billing().isUseDiamondBilled
        
        return isProtected || isAdmin || isCached || isVipEp
    }

    fun switchToNextEpisode() {
        val idx = episodes.indexOfFirst { it.episodeId() == currentEpisodeTitle }
        if (idx < 0 || idx == episodes.size - 1) return
        
        val next = episodes[idx + 1]
        // Moves the cache to the next episode and resets its position to 0, so playback starts
        // from the beginning; lastEpisodeId and currentEpisodeId stay unchanged.
        VideoCache.instance.setEpisodeData(vid, next) // Set current info
        VideoCache.instance.setPosition(vid, 0L)
    }

    fun clearWaiting() { if (waiting) waiting = false }
    
    /**
     * Called by the loader when an episode is chosen. The previous id is captured before the cache
     * is overwritten, so isSameVideo can compare the two.
     */
    private fun onEpisodeTaped(pos: Int, data: EpisodeData) {
        lastEpisodeId = currentVideo?.episodeId() ?: ""
        currentEpisodeId = data.episodeId()
        VideoCache.instance.setEpisodeData(vid, data)
        episodeSelectedMutable.postValue(Pair(pos, data))
    }

    fun reportProgress(pos: Long, flag1: Long, flag2: Long) {
        // Forwards the position and both flags together with the current video id.
        repository.sendEpisodeEvent(pos, flag1, flag2, vid)
    }

    fun getProgress(): Long = VideoCache.instance.getPosition(vid)
    fun getCurrentIndex(): Int {
        if (episodes.isEmpty()) return 0

        // Finds the episode named by the saved progress; when none matches, indexOfFirst returns
        // -1, which is coerced to 0, the first episode.
        return episodes.indexOfFirst { it!!.episodeId() == billInfo!!.progress().episodeId() }
            .coerceAtLeast(0)
    }
    /**
     * Returns the freeHd map held by the cache entry, creating the entry if needed.
     */
    fun getCacheMap(): HashMap<String, Boolean> = VideoCache.instance.getOrCreateVideoInfo(vid).freeHd

    fun setUnlocked() {}
    private fun onRequestResult(flag: Boolean) { collected = flag; loadingMutable.postValue(flag) }
    /**
     * Writes the HD-available flag that isSeriesLocked reads back.
     */
    fun setFavorite(flag: Boolean) { VideoCache.instance.setHdAvailable(vid, flag) }
    /**
     * Only stores the id; every later cache read depends on it.
     */
    fun setVid(vid: String, flag: Boolean) { this.vid = vid }
    fun setPlayPosition(pos: Long) { VideoCache.instance.setPosition(vid, pos) }

    fun getDownloadState(): String {
        val fileKey = currentVideo?.fileKey() ?: ""
        return VideoDataRepository.getInstance().downloadStateOf(vid, currentEpisodeTitle, fileKey)
    }

    fun deleteDownload() {
        // Errors are logged and not rethrown.
        try {
            val videoId = vid
            val episodeTitle = currentEpisodeTitle
            currentVideo?.fileKey()
            // Nothing is deleted unless both the video id and the episode id are non-empty.
            if (videoId.isEmpty() || episodeTitle.isEmpty()) return
            VideoDataRepository.getInstance().deleteDownload(videoId, episodeTitle)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    fun canShowAd(): Boolean {
        val free = isFreeTrial()
        val multi = isMultiEpisode()
        val unlocked = isUnlocked()
        // True when the episode is unlocked, the account is a valid member, or it is neither free,
        // multi-episode nor unlocked; for a free episode that is locked and has no membership, the
        // result is false.
        return (!free && !multi && !unlocked) || AccountManager.Companion.getInstance().isMemberValid || unlocked
    }

    fun hasNoNextEpisode(): Boolean {
        val exists = episodes.size > 1
        val last = episodes.size - 1
        val pos = episodes.indexOfLast { it!!.episodeId() == currentEpisodeTitle }
        // True when there are at least two episodes and the current one is not last; an episode
        // that is not found (-1) counts as not last.
        return exists && !(pos == last)
    }

    fun initAccount(baseApp: BaseApplication) {
        VideoDataRepository.getInstance().attach(baseApp)
        // Only the first callback argument is used; it is forwarded to priceChanged.
        actionCallback = VideoDataRepository.VideoActionCallback { flag: Boolean, _: String?, _: String?, _: String?, _: String? ->
            priceChangedMutable.postValue(flag)
        }
    }

    fun fetchCouponStatus(videoId: String, episodeId: String) {
        repository.subscribeEpisode(videoId, episodeId) { isAvail: Boolean ->
            favoriteMutable.postValue(isAvail)
        }
    }

    fun loadBillInfo() {
        // Results reach onRequestResult (loading and collected) and onEpisodeTaped (the
        // selection).
        repository.loadEpisodes(vid, ::onRequestResult, ::onEpisodeTaped)
    }

    fun sendLoadEvent(flag: Boolean) {
        val key = billInfo.eventKey()
        val safeKey = key ?: ""
        // The flag chooses between codes 80001 and 80002; a null event key is replaced by an empty
        // string.
        val code = if (flag) 80001 else 80002
        EventBus.post(LoadEvent(safeKey, code))
    }

    fun reportPlayEvent(videoId: String, episodeId: String, progress: Long) {
        EventBus.post(PlayEvent(videoId, episodeId, progress, 80003))
    }

    fun sendDownloadRequest() {
        val titleKey = billInfo.title() + currentVideo?.coverUrl()
        val fileKey = currentVideo?.fileKey() ?: ""
        VideoDataRepository.getInstance().sendDownload(vid, currentEpisodeTitle, titleKey, fileKey, actionCallback)
    }

    fun refreshBillInfo(status: Boolean) {
        // Waits one second on the IO dispatcher and then posts the status; the job is cancelled
        // together with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            kotlinx.coroutines.delay(1000)
            vip.postValue(status)
        }
    }

    fun getNextEpisodeIndex(): Int {
        val tagsMap = getTagMap()
        val tagKeys = currentVideo?.tags()?.keys ?: emptyList()
        // Priority order: 30800, 30799, 30798, finally fallback to 30797
        val selectedTagId = listOf(30800, 30799, 30798).firstOrNull { resId ->
            tagsMap.containsKey(AppInitializer.getTranslatedString(resId))
        } ?: 30797

        val targetTag = AppInitializer.getTranslatedString(selectedTagId)
        // The position of the chosen tag in the episode's tag key order, or the tag count when it
        // is absent; for example, keys [X, Y] without the target give 2.
        val index = tagKeys.indexOfFirst { tag -> tag == targetTag }.let { idx ->
            if (idx < 0) tagKeys.size else idx
        }
        return index
    }

    fun getPrevEpisodeIndex(): Int {
        val tagsMap = getTagMap()
        val tagKeys = currentVideo?.tags()?.keys ?: emptyList()
        
        // Same search as getNextEpisodeIndex with the priority reversed, falling back to 30800.
        val tagId = listOf(30797, 30798, 30799).firstOrNull { tagsMap.containsKey(AppInitializer.getTranslatedString(it)) } ?: 30800
        val targetTagName = AppInitializer.getTranslatedString(tagId)
        
        return tagKeys.indexOfFirst { it == targetTagName }.let { if (it < 0) tagKeys.size else it }
    }

    fun getTagMap(): LinkedHashMap<String, String> {
        // Returns an empty map when there is no current episode.
        val info = currentVideo ?: return LinkedHashMap<String, String>()
        val path = info.path()
        
        // Swap the path prefix before joining the path with each tag's value
        val oldDomain = AppInitializer.getTranslatedString(30409) 
        val domain = AppInitializer.getTranslatedString(30408)
        
        var currentPath = path ?: ""
        if (path != null && path.startsWith(oldDomain)) {
            // String.replace swaps every occurrence, not only the leading one.
            currentPath = path.replace(oldDomain, domain, false)
        }

        val result = LinkedHashMap<String, String>()
        val tagKeys = info.tags()?.keys ?: emptyList()
        for (tagName in tagKeys) {
            if (info.tags()?.containsKey(tagName) == true) {
                val infoPart = info.tags()?.get(tagName)
                // Each entry is the adjusted path followed by that tag's value, in the episode's
                // tag key order.
                result[tagName] = currentPath + infoPart?.value()
            }
        }
        return result
    }

    val displayTitle: String get() {
        val lvlName = currentVideo?.label() ?: ""
        // Falls back to the show's default title when the label is missing or empty.
        if (lvlName.isEmpty()) return defaultTitle
        // Otherwise the episode id and the label, separated by a space.
        return "$currentEpisodeTitle $lvlName"
    }

    fun getTagValue(tagName: String): Int {
        val state = VideoCache.instance.getOrCreateVideoInfo(vid)
        // 0 when the cached formats have no entry for the tag.
        return state.formats[tagName]?.value() ?: 0
    }
}
