package searchmodule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.module.video.model.VideoContentRVItemInfo
import app.net.call.ApiClient
import app.session2.SessionManager
import config.HotTagConfig
import events.SearchEvent
import gardarix.datasource.TapCallback
import gardarix.search.VideoSearchDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The search page's state, shared by SearchActivity and its tabs: the query of the tab it was
 * made on (tab i searches content type i + 1), the video tab's result pages from the server and
 * its hot tags, and the taps on a result.
 */
class SearchViewModel : ViewModel(), TapCallback {

    /** One search: the content type of its tab and the query. */
    class SearchResult(private val type: Int, private val keyword: String) {
        fun getResults(): Int = type
        fun getKeyword(): String = keyword
    }

    private var event: SearchEvent? = null
    private var currentType = 0
    private var keyword = ""
    private var searchType = 0

    private val resultData = MutableLiveData<SearchResult>()
    private val loadingState = MutableLiveData<Boolean>()

    val tagsLoaded = MutableLiveData<Boolean>()
    val videoClick = MutableLiveData<Pair<Int, String>>()
    val videoCommentClick = MutableLiveData<Pair<Int, String>>()
    val showEmpty = MutableLiveData<Boolean>()

    var videoFlow: Flow<PagingData<VideoContentRVItemInfo>> = emptyFlow()
        private set

    private var source: VideoSearchDataSource? = null

    fun setEvent(event: SearchEvent) {
        this.event = event
    }

    fun getResultData(): LiveData<SearchResult> = resultData

    fun getLoadingState(): LiveData<Boolean> = loadingState

    /** The tab (pager position) the last search was made on. */
    fun getCurrentType(): Int = currentType

    /** A search from the query box, on the tab at [tabIndex]. */
    fun search(query: String, tabIndex: Int) {
        currentType = tabIndex
        event?.onSearch(tabIndex + 1, query)
        resultData.value = SearchResult(tabIndex + 1, query)
    }

    /** Pages of the server's matches for [key] among content of [tabType]. */
    fun search(tabType: Int, key: String) {
        searchType = tabType
        keyword = key
        videoFlow = Pager(PagingConfig(SessionManager.instance.retryCount, SessionManager.instance.retryCount, false,
            SessionManager.instance.retryCount)) {
            VideoSearchDataSource(this, tabType, key).also { source = it }
        }.flow.cachedIn(viewModelScope)
    }

    /** True once a query has been searched on this page. */
    fun isNewSearch(): Boolean = keyword.isNotEmpty()

    fun refresh() {
        source?.invalidate()
    }

    /** The hot tags of [tabType], from the server the first time its tab shows. */
    fun onTabShown(tabType: Int) {
        if (HotTagConfig.instance.hotTags[tabType] != null) {
            tagsLoaded.value = true
            loadingState.value = false
            return
        }
        ApiClient.fetchContentTags { response ->
            val tags = response.data
            if (response.isSuccess && tags != null) {
                HotTagConfig.instance.put(tabType, tags)
                tagsLoaded.value = true
            }
            // The load has ended, with or without tags.
            loadingState.value = false
        }
    }

    fun recordTagClick(tagId: Int) {
        event?.onTagClick(tagId)
    }

    fun recordVideoClick(contentId: String) {
        event?.onResultClick(contentId)
    }

    /** The first page's arrival: the video tab counts its results itself (onLoadEmpty). */
    override fun onInitialLoad(loaded: Boolean) {}

    override fun onItemTap(index: Int, item: VideoContentRVItemInfo) {
        event?.onResultClick(item.contentId)
        videoClick.postValue(Pair(index, item.contentId))
    }
}
