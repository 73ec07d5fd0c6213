/*
 * Backs a video detail screen for the show whose id is held in `videoId`. Nearly every getter
 * reads the shared `VideoCache` singleton under that id, so `setVideoId` must run before them; the
 * cache holds the show data, the current episode, the play position and the paid and tag sets.
 * Payment and download calls go through the repository imported as `PayManager`, and episode
 * loading goes through `VideoEpisodeLoader`. Loader callbacks and the payment callback feed
 * results back as `postValue` calls on the exposed `MutableLiveData2` fields. `initWithApp` must
 * run before `submitReport`, or the payment callback passed there is still null.
 */
package kl.smxb.m_gardarix.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.auth.settings.TimeTracker
import app.module.video.model.ShowData
import kl.smxb.base.architecture.module.exports.modules.video.bean.VideoDetailEpisodeRVItemInfo
import app.module.ModuleManager
import app.data.account.AccountManager
import app.core.resources.AppInitializer
import app.session3.SessionManager
import kl.smxb.common.event.bus.EventBus
import kl.smxb.common.event.bus.model.PlayEvent as EpisodeActionEvent
import kl.smxb.common.event.bus.model.FavoriteEvent as VideoActionEvent
import app.log.Logger
import gardarix.cache.VideoCache
import app.video.repository.VideoDataRepository as PayManager
import video.episode.cache.VideoEpisodeLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.livedata.MutableLiveData2

class VIPZVideoDetailViewModel : ViewModel() {

    /**
     * Key for every cache lookup; it stays empty until `setVideoId` runs, and the lookups then use
     * the empty string.
     */
    private var videoId = ""
    /**
     * Set only in `onEpisodeTaped`, together with `selectedEpisodeId`, and compared by
     * `isSameEpisode`.
     */
    private var previousEpisodeId = ""
    private var selectedEpisodeId = ""
    /**
     * Written by the loader's membership callback and read back by `isVipLoading`.
     */
    private var isVip = false

    /**
     * Read by `shouldStaySilent` and cleared by `resetRefreshState`.
     */
    private var needsRefresh = false
    /**
     * Works as a test-and-set flag through `markAsStarted` and `resetStarted`.
     */
    private var hasStarted = false
    /**
     * Stays null until `initWithApp` builds it; it is handed to `sendDownload` in `submitReport`.
     */
    private var payListener: PayManager.VideoActionCallback? = null

    private val _vipStatus = MutableLiveData2<Boolean>()
    val vipStatusLive: MutableLiveData2<Boolean> = _vipStatus

    private val _episodeSelected = MutableLiveData2<Pair<Int, VideoDetailEpisodeRVItemInfo>>()
    val episodeSelectedLive: MutableLiveData2<Pair<Int, VideoDetailEpisodeRVItemInfo>> = _episodeSelected

    private val _paySuccess = MutableLiveData2<Boolean>()
    val paySuccessLive: MutableLiveData2<Boolean> = _paySuccess

    private val _loginRequired = MutableLiveData2<Boolean>()
    val loginRequiredLive: MutableLiveData2<Boolean> = _loginRequired

    private val freeWatchData = MutableLiveData2<Boolean>()
    val freeWatchLive: MutableLiveData2<Boolean> = freeWatchData
    val videoRepository: VideoEpisodeLoader = VideoEpisodeLoader()

    /**
     * Attaches the repository singleton to the application and builds a callback that forwards
     * only the success flag to `paySuccessLive`, discarding the other four arguments.
     */
    fun initWithApp(baseApp: BaseApplication) {
        PayManager.getInstance().attach(baseApp)
        payListener = PayManager.VideoActionCallback { success, _, _, _, _ ->
            _paySuccess.postValue(success)
        }
    }

    fun getCurrentVideoId(): String = videoId

    /**
     * Only the id is stored; every cache-backed getter follows the new id from then on.
     */
    fun setVideoId(vid: String, flag: Boolean) {
        videoId = vid
    }

    fun getCurrentEpisode() = VideoCache.instance.getEpisodeData(videoId)

    fun getWatchProgress(): Long = VideoCache.instance.getPosition(videoId)

    fun setWatchProgress(position: Long) {
        VideoCache.instance.setPosition(videoId, position)
    }

    fun isCollected(): Boolean = VideoCache.instance.isHdAvailable(videoId)

    /**
     * Writes the same per-video cache flag that `isCollected` reads.
     */
    fun setCollected(collected: Boolean) {
        VideoCache.instance.setHdAvailable(videoId, collected)
    }

    /**
     * Joins show title and title suffix with no separator; with no current episode both parts are
     * empty and the result is "".
     */
    fun getDisplayName(): String {
        val baseName = getCurrentEpisode()?.getShowTitle() ?: ""
        val suffix = getCurrentEpisode()?.getTitleSuffix() ?: ""
        return "$baseName$suffix"
    }

    /**
     * Example: subtitle "Part 2" and episode name "E05" give "E05 Part 2"; an empty subtitle falls
     * back to the show's default title.
     */
    fun getShowTabSubTitle(): String {
        val current = getCurrentEpisode()?.getSubTitle() ?: ""
        return if (TextUtils.isEmpty(current)) {
            getShowTabTitle()
        } else {
            getEpisodeName() + " " + current
        }
    }

    fun getShowTabTitle(): String {
        return getCurrentVideoInfo().getDefaultTitle()
    }

    fun getVideoDuration(): Long {
        return getCurrentEpisode()?.getLength() ?: 0L
    }

    /**
     * Reads a different episode field than `getVideoDuration`; both return 0 when no episode is
     * cached.
     */
    fun getDuration(): Long {
        val episode = VideoCache.instance.getEpisodeData(videoId)
        return episode?.getDuration() ?: 0L
    }

    fun getCurrentPosition(): Long {
        return getCurrentVideoInfo().getProgress().lastPosition
    }

    /**
     * Matches each episode's name against the episode code saved in the show's progress and
     * returns the first hit; an empty list or no match gives 0.
     */
    fun getSelectedEpisodeIndex(): Int {
        if (getEpisodeList().isEmpty()) {
            return 0
        }
        val selectCode = getCurrentVideoInfo().getProgress().episodeCode
        for (i in getEpisodeList().indices) {
            if (TextUtils.equals(getEpisodeList()[i].getName(), selectCode)) {
                return i
            }
        }
        return 0
    }

    fun getCurrentVideoInfo() = VideoCache.instance.getShowData(videoId)

    fun getShowInfo(): ShowData = getCurrentVideoInfo()

    /**
     * Title and path are joined with no separator.
     */
    fun getFullPath(): String = "${getCurrentVideoInfo().getTitle()}${getCurrentVideoInfo().getPath()}"

    fun isVipLoading(): Boolean = isVip

    fun shouldStaySilent(): Boolean = needsRefresh

    /**
     * The share URL is resolved from the title and suffix joined with no separator.
     */
    fun getVideoShareUrl(): String {
        val sig = "${getCurrentVideoInfo().getTitle()}${getCurrentVideoInfo().getSuffix()}"
        return SessionManager.resolveFileUrl(sig)
    }

    /**
     * True only when suffix, share title and share description are all non-empty.
     */
    fun isInfoComplete(): Boolean {
        val suffix = getCurrentVideoInfo().getSuffix()
        val shareTitle = getCurrentVideoInfo().getShareTitle()
        val shareDesc = getCurrentVideoInfo().getShareDesc()
        return !TextUtils.isEmpty(suffix) && !TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareDesc)
    }

    /**
     * `getOrCreateVideoInfo` may add an entry for this id; an unknown tag name counts as 0.
     */
    fun getTagCount(tagName: String): Int {
        val tagInfo = VideoCache.instance.getOrCreateVideoInfo(videoId).getTagCounts()[tagName]
        return tagInfo?.getCount() ?: 0
    }

    fun getPayAmount(): Int {
        return getCurrentEpisode()?.getDiamondCost() ?: 0
    }

    fun getBillPrice(): Long {
        return getCurrentEpisode()?.getBillInfo()?.diamondPrice ?: 0L
    }

    fun isBillEnabled(): Boolean {
        return getCurrentEpisode()?.getBillInfo()?.isEnabled() ?: false
    }

    /**
     * A missing episode counts as status 2. Example: status 1 on an unfinished show gives false;
     * status 3, or any status on a complete show, gives true.
     */
    fun isVipRequired(): Boolean {
        val completed = getCurrentVideoInfo().isComplete()
        val status = getCurrentEpisode()?.getStatus() ?: 2
        return !(status == 0 || status == 1) || completed
    }

    /**
     * True when the key set lacks the string returned for 30797, or holds more than one key; a map
     * whose only key is that string gives false.
     */
    fun isSingleEpisode(): Boolean {
        val keys = getCurrentEpisode()?.getTagMap()?.keys ?: ArrayList()
        return keys.indexOf(AppInitializer.getTranslatedString(30797)) == -1 || keys.size > 1
    }

    /**
     * An episode without a name is never counted as bought; otherwise it counts when its name is
     * in the paid set or its bill info reports `isUseDiamondBilled`.
     */
    fun isHasBuy(): Boolean {
        val s = getCurrentEpisode()?.getName()
        if (TextUtils.isEmpty(s)) return false
        val buyed = VideoCache.instance.getOrCreateVideoInfo(videoId).getPaidSet().contains(s)
        val freeWatch = getCurrentEpisode()?.getBillInfo()?.isUseDiamondBilled ?: false
        return freeWatch || buyed
    }

    /**
     * Reduces to hasBuy || (!vipRequired && !singleEpisode). Example: false/false/false gives
     * true, any case with hasBuy gives true, and vipRequired true with hasBuy false gives false.
     */
    fun needPay(): Boolean {
        val vipRequired = isVipRequired()
        val singleEpisode = isSingleEpisode()
        val hasBuy = isHasBuy()
        return (!vipRequired && !singleEpisode && !hasBuy) || hasBuy
    }

    /**
     * False until a tap has recorded a non-empty previous id; then true when the tapped episode
     * has the same name as the one shown before it.
     */
    fun isSameEpisode(): Boolean {
        return !TextUtils.isEmpty(previousEpisodeId) && TextUtils.equals(selectedEpisodeId, previousEpisodeId)
    }

    fun getFlagMap(): HashMap<String, Boolean> = VideoCache.instance.getOrCreateVideoInfo(videoId).freeHd

    /**
     * Maps each tag key of the current episode to the display title followed by that tag's count,
     * in the tag map's key order; example: title "X" and count 3 give "X3".
     */
    fun getStringMap(): LinkedHashMap<String, String> {
        val queue = getCurrentEpisode()
        val episodeHints = LinkedHashMap<String, String>()
        val episodeNames: Collection<String> = getCurrentEpisode()?.getTagMap()?.keys ?: ArrayList()
        val downloadLabel = AppInitializer.getTranslatedString(30409)
        val inDownloading = AppInitializer.getTranslatedString(30408)
        val docName = queue?.getShowTitle()
        var displayTitle = ""

        // A title starting with the 30409 string has every occurrence of it replaced by the 30408
        // string.
        if (docName != null && docName.startsWith(downloadLabel)) {
            displayTitle = docName.replace(downloadLabel, inDownloading)
        } else if (queue != null) {
            displayTitle = queue.getShowTitle() ?: ""
        }

        for (hintBase in episodeNames) {
            val tagMap = queue?.getTagMap()
            if (tagMap != null && tagMap.containsKey(hintBase)) {
                episodeHints[hintBase] = displayTitle + tagMap[hintBase]?.getCount()
            }
        }
        return episodeHints
    }

    // Position of the first tag present among 30800, 30799, 30798 (else 30797) in the tag keys
    fun getHighestTagIndex(): Int {
        // Only the keys of the map matter here, and they are the same keys as the tag map.
        val tagTitles = getStringMap()
        val keys: Collection<String> = getCurrentEpisode()?.getTagMap()?.keys ?: ArrayList()
        val tag = when {
            tagTitles.containsKey(AppInitializer.getTranslatedString(30800)) -> AppInitializer.getTranslatedString(30800)
            tagTitles.containsKey(AppInitializer.getTranslatedString(30799)) -> AppInitializer.getTranslatedString(30799)
            tagTitles.containsKey(AppInitializer.getTranslatedString(30798)) -> AppInitializer.getTranslatedString(30798)
            else -> AppInitializer.getTranslatedString(30797)
        }
        var index = 0
        val iterator = keys.iterator()
        // `next()` runs inside the condition, so the index counts the keys before the match;
        // example: keys [a, b, c] with tag b give 1, and a missing tag gives the key count, 3.
        while (iterator.hasNext() && !TextUtils.equals(iterator.next(), tag)) {
            index++
        }
        return index
    }

    // Position of the first tag present among 30797, 30798, 30799 (else 30800) in the tag keys
    fun getLowestTagIndex(): Int {
        val tagTitles = getStringMap()
        val keys: Collection<String> = getCurrentEpisode()?.getTagMap()?.keys ?: ArrayList()
        val tag = when {
            tagTitles.containsKey(AppInitializer.getTranslatedString(30797)) -> AppInitializer.getTranslatedString(30797)
            tagTitles.containsKey(AppInitializer.getTranslatedString(30798)) -> AppInitializer.getTranslatedString(30798)
            tagTitles.containsKey(AppInitializer.getTranslatedString(30799)) -> AppInitializer.getTranslatedString(30799)
            else -> AppInitializer.getTranslatedString(30800)
        }
        var index = 0
        val iterator = keys.iterator()
        // Same counting as in `getHighestTagIndex`: a tag that is not found yields the number of
        // keys.
        while (iterator.hasNext() && !TextUtils.equals(iterator.next(), tag)) {
            index++
        }
        return index
    }

    fun resetRefreshState() {
        if (needsRefresh) {
            needsRefresh = false
        }
    }

    /**
     * Returns the previous value: false on the first call after construction or `resetStarted`,
     * true on later calls.
     */
    fun markAsStarted(): Boolean {
        val old = hasStarted
        hasStarted = true
        return old
    }

    fun resetStarted() {
        hasStarted = false
    }

    fun onPause() {}

    /**
     * A valid membership is enough; otherwise the episode name, or "" when there is none, must be
     * in the paid set.
     */
    fun isPlayable(): Boolean {
        val name = getCurrentEpisode()?.getName() ?: ""
        val paid = VideoCache.instance.getOrCreateVideoInfo(videoId).getPaidSet().contains(name)
        return AccountManager.getInstance().isMemberValid || paid
    }

    fun hasEpisodeName(): Boolean {
        return !TextUtils.isEmpty(getCurrentEpisode()?.getExtra() ?: "")
    }

    /**
     * Compares the bill's diamond price with the tracker module's elapsed milliseconds; with no
     * episode the price is 0, so the result is true whenever elapsed is not negative.
     */
    fun shouldRemindOnExit(): Boolean {
        val elapsed = ModuleManager.getInstance().getModule(TimeTracker::class.java).elapsedMillis
        val price = getCurrentEpisode()?.getBillInfo()?.diamondPrice ?: 0L
        return price <= elapsed
    }

    /**
     * Does nothing when either the id or the episode name is empty; any throwable from the
     * repository is logged and not rethrown.
     */
    fun releasePay() {
        try {
            val id = videoId
            val name = getEpisodeName()
            getCurrentEpisode()?.getPlayKey()
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                return
            }
            PayManager.getInstance().deleteDownload(id, name)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    fun getEpisodeList(): List<VideoDetailEpisodeRVItemInfo> = getCurrentVideoInfo().getEpisodes()

    /**
     * Passed to the loader as its selection callback. The previous id must be read before
     * `setEpisodeData` replaces the current episode, or both ids would hold the new name.
     */
    private fun onEpisodeTaped(index: Int, episode: VideoDetailEpisodeRVItemInfo) {
        // 更新选中的剧集ID
        previousEpisodeId = getCurrentEpisode()?.getName() ?: ""
        selectedEpisodeId = episode.getName()
        // 保存剧集状态
        VideoCache.instance.setEpisodeData(videoId, episode)

        // 通知UI更新
        _episodeSelected.postValue(Pair(index, episode))
    }

    /**
     * Example: with [E1, E2, E3] and current E2, E3 becomes current and the position is reset to
     * 0; at the last episode, or when the name is not found, nothing changes.
     */
    fun playNextEpisode() {
        val episodeId = getEpisodeName()
        val index = getEpisodeList().size - 1
        if (index >= 0) {
            idx@ for (i in 0..index) {
                if (TextUtils.equals(getEpisodeList()[i].getName(), episodeId)) {
                    if (i == getEpisodeList().size - 1) break@idx
                    VideoCache.instance.setEpisodeData(videoId, getEpisodeList()[i + 1])
                    VideoCache.instance.setPosition(videoId, 0L)
                    break@idx
                }
            }
        }
    }

    /**
     * The flag becomes false only when the current name matches the final entry. Example: with
     * [E1, E2], current E1 gives true, E2 gives false, and a single-entry list always gives false.
     */
    fun isLastEpisode(): Boolean {
        val episodeSize = getEpisodeList().size > 1
        val episodeId = getEpisodeName()
        var jinTun = true
        val index = getEpisodeList().size - 1
        if (index >= 0) {
            for (i in 0..index) {
                if (TextUtils.equals(getEpisodeList()[i].getName(), episodeId) && i == getEpisodeList().size - 1) {
                    jinTun = false
                    break
                }
            }
        }
        return episodeSize && jinTun
    }

    /**
     * The next entry counts as ready when its name is in the cached tag set or its bill info
     * reports `isUseDiamondBilled`; the last entry, an unknown name or an empty list gives false.
     */
    fun isNextEpisodeReady(): Boolean {
        val const = getEpisodeName()
        val index = getEpisodeList().size - 1
        if (index >= 0) {
            for (i in 0..index) {
                if (TextUtils.equals(getEpisodeList()[i].getName(), const)) {
                    if (i == getEpisodeList().size - 1) return false
                    val position = getEpisodeList()[i + 1]
                    getCurrentVideoInfo().isComplete()
                    position.getStatus()
                    val cachedTags = VideoCache.instance.getTags(videoId).contains(position.getName())
                    val freeWatch = position.getBillInfo().isUseDiamondBilled
                    return cachedTags || freeWatch
                }
            }
        }
        return false
    }

    fun reportWatchProgress(position: Long, duration: Long, timestamp: Long) {
        videoRepository.sendEpisodeEvent(position, duration, timestamp, videoId)
    }

    fun reportShowEvent(flag: Boolean) {
        val code = getCurrentVideoInfo().getCode()
        // The flag picks one of two event type codes posted with the show code.
        val type = if (flag) 80001 else 80002
        EventBus.post(VideoActionEvent(code, type))
    }

    /**
     * Uses its own `videoId` parameter, which shadows the field.
     */
    fun reportWatchDuration(videoId: String, episodeId: String, duration: Long) {
        EventBus.post(EpisodeActionEvent(videoId, episodeId, duration, 80003))
    }

    fun loadRelatedVideos() {
        // The loader reports membership through `onRequestResult` and episode taps through
        // `onEpisodeTaped`.
        videoRepository.loadEpisodes(videoId, ::onRequestResult, ::onEpisodeTaped)
    }

    /**
     * Uses the given ids rather than the stored field; each value from the subscription is posted
     * to `loginRequiredLive`.
     */
    fun loadVideoInfo(videoId: String, episodeId: String) {
        videoRepository.subscribeEpisode(videoId, episodeId) { _loginRequired.postValue(it) }
    }

    /**
     * Keeps the field in step with the value posted to observers, so `isVipLoading` matches
     * `vipStatusLive`.
     */
    private fun onRequestResult(isMember: Boolean) {
        this.isVip = isMember
        _vipStatus.postValue(isMember)
    }

    fun getEpisodeName(): String {
        return getCurrentEpisode()?.getName() ?: ""
    }

    /**
     * Recomputed on every read; the play key is "" when there is no current episode.
     */
    val streamUrl: String?
        get() {
            val billUrl = getCurrentEpisode()?.getPlayKey() ?: ""
            return PayManager.getInstance().downloadStateOf(videoId, getEpisodeName(), billUrl)
        }

    /**
     * Posts after a one-second delay on the default dispatcher; `viewModelScope` cancels a pending
     * post once the ViewModel is cleared, and each call posts its own value.
     */
    fun updateBillInfo(bill_id: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            delay(1000L)
            freeWatchData.postValue(bill_id)
        }
    }

    fun checkBill(): Boolean {
        val title = getShowInfo().getTitle()
        "$title${getCurrentEpisode()?.getExtra()}"
        val playKey = getCurrentEpisode()?.getPlayKey() ?: ""
        // Asks the repository about ownership of this video, episode name and play key.
        return PayManager.getInstance().isOwned(videoId, getEpisodeName(), playKey)
    }

    fun submitReport() {
        val name = getShowInfo().getTitle()
        // The request text is the show title followed by the episode's extra field.
        val txt = "$name${getCurrentEpisode()?.getExtra()}"
        val op = getCurrentEpisode()?.getPlayKey() ?: ""
        PayManager.getInstance().sendDownload(videoId, getEpisodeName(), txt, op, payListener)
    }
}
