/*
 * Backs the VIP zone search tab. Tags are fetched and cached per tab type. Search parameters are
 * set first, and each paging source reads them when the pager creates it. Taps and the first
 * page's arrival come back through TapCallback, and LiveData tells the tab when tags arrived, when
 * the tag fetch failed and which result was tapped.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.log.Logger
import app.module.video.model.VideoContentRVItemInfo
import app.net.call.ApiClient
import app.session2.SessionManager
import cache.ZoneCache
import gardarix.datasource.TapCallback
import gardarix.search.VideoSearchDataSource
import kotlinx.coroutines.flow.Flow

/**
 * The VIP zone search tab's state: its tags and filters (ZoneCache), the server's matches for the
 * query among VIP zone content, and the taps on a result.
 */
class ZoneSearchViewModel : ViewModel(), TapCallback {
    private val tabData = MutableLiveData<Boolean>()
    private val historyClick = MutableLiveData<Pair<Int, String>>()
    private val collectClick = MutableLiveData<Pair<Int, String>>()
    private val loading = MutableLiveData<Boolean>()

    private var type = 0
    private var keyword = ""
    /**
     * Starts true and becomes false when the first page arrives; setSearchParams sets it to true
     * again.
     */
    private var firstRefresh = true
    private var source: VideoSearchDataSource? = null

    fun tabDataLoaded(): LiveData<Boolean> = tabData
    fun historyClicked(): LiveData<Pair<Int, String>> = historyClick
    fun collectClicked(): LiveData<Pair<Int, String>> = collectClick
    fun loadingEvent(): LiveData<Boolean> = loading

    /** The tags and filters of [tabType], from the server's tag list. */
    fun requestTabData(tabType: Int) {
        ApiClient.fetchContentTags { response ->
            val tags = response.data
            if (response.isSuccess && tags != null) {
                ZoneCache.getInstance().put(tabType, tags)
                tabData.value = true
            } else {
                // A failed fetch, or one that returns no data, sets loading to true and caches no
                // tags.
                loading.value = true
            }
        }
    }

    fun setSearchParams(tabType: Int, key: String) {
        type = tabType
        keyword = key
        firstRefresh = true
    }

    /**
     * Each call builds a new Pager whose sizes all come from the session's retryCount, with
     * placeholders off. The factory reads type and keyword when each source is made, so calling
     * retry after setSearchParams searches with the new values.
     */
    fun searchResults(): Flow<PagingData<VideoContentRVItemInfo>> =
        Pager(PagingConfig(SessionManager.instance.retryCount, SessionManager.instance.retryCount, false,
            SessionManager.instance.retryCount)) {
            // Keeps the newest source, so retry invalidates the one in use.
            VideoSearchDataSource(this, type, keyword).also { source = it }
        }.flow.cachedIn(viewModelScope)

    /** True until the first page of the current search has arrived. */
    fun isFirstRefresh(): Boolean = firstRefresh

    fun retry() {
        // Does nothing before any source exists.
        source?.invalidate()
    }

    fun recordTagClick(tagId: Int) = Logger.logMessage("zone search tag $tagId")

    fun onHistoryOpened(contentId: String) = Logger.logMessage("zone search result $contentId")

    override fun onInitialLoad(loaded: Boolean) {
        // Any first load clears the flag, whether or not it loaded anything.
        firstRefresh = false
    }

    override fun onItemTap(index: Int, item: VideoContentRVItemInfo) {
        // Posted rather than set, so a tap from any thread reaches observers on the main thread.
        collectClick.postValue(Pair(index, item.contentId))
    }
}
