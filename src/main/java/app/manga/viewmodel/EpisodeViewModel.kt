/*
 * Runs the same open-reading list flow as the chapter list, but its pages come from
 * MangaRecommendDataSource, keyed by the id given to createPagingFlow. Item changes store the
 * item, post (index, contentId) and mark an open as pending. flushPendingOpen consumes that mark
 * with one openReader call, while canOpen logs an open at once. The live data objects are private
 * and reached only through getPageData and getFlagData.
 */
package app.manga.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.shared.viewmodel.AnalyticsTracker
import app.core.resources.AppInitializer
import app.manga.banner.MangaRecommendDataSource
import app.manga.bookstate.BookStateListener
import app.manga.content.MangaContentItemInfo
import app.tabs.viewmodel.SecondaryTabViewModel
import kotlinx.coroutines.flow.Flow

/**
 * 漫画开放阅读的内容列表
 */
class EpisodeViewModel : SecondaryTabViewModel(), BookStateListener<MangaContentItemInfo> {
    private val pageLiveData = h.o.a.a.a.b<Pair<Int, String>>()
    private val pageData = pageLiveData; // 当前已经点击的位置

    private val flagLiveData = h.o.a.a.a.b<Boolean>()
    private val flagData = flagLiveData

    private var currentItem: MangaContentItemInfo? = null; // 当前点击的位置

    private var pendingOpen: Boolean = false;

    /**
     * 缓存着推荐接口的 pageFlow
     */
    private var pagingFlow: Flow<PagingData<MangaContentItemInfo>>? = null

    /**
     * Stays empty until publishPage has stored an item.
     */
    val currentId: String
        get() {
            return currentItem?.contentId ?: ""
        }

    override fun onStateChanged(isLocked: Boolean) {
        flagLiveData.postValue(isLocked)
    }

    /**
     * Logs the open event immediately and returns true whether or not an open is pending.
     */
    fun canOpen(context: androidx.fragment.app.FragmentActivity, contentId: String): Boolean {
        // 开放阅读 都能看
        openReader(context, contentId);
        return true;
    }

    fun flushPendingOpen(context: androidx.fragment.app.FragmentActivity, contentId: String): Boolean {
        if (pendingOpen) {
            openReader(context, contentId)
            pendingOpen = false
            return true
        }
        return false
    }

    /**
     * 返回flow
     */
    fun createPagingFlow(id: String): Flow<PagingData<MangaContentItemInfo>> {
        // Each call builds a new Pager and replaces the stored flow, so callers must collect the
        // returned flow. For example, calling with "A" and then "B" leaves a flow whose source is
        // keyed by "B".
        pagingFlow = Pager(
            PagingConfig(
                pageSize = app.session2.SessionManager.factory.getInstance().retryCount,
                prefetchDistance = app.session2.SessionManager.factory.getInstance().retryCount,
                enablePlaceholders = false,
                initialLoadSize = app.session2.SessionManager.factory.getInstance().retryCount
            ),
            null,
            {
                MangaRecommendDataSource(this, id)
            }).flow.cachedIn(viewModelScope)
        return pagingFlow!!
    }

    /**
     * The parameter named contentId is the whole item; only its contentId field is posted.
     */
    override fun onItemChanged(position: Int, contentId: MangaContentItemInfo) {
        pendingOpen = true;
        publishPage(position, contentId)
    }

    fun publishPage(index: Int, data: MangaContentItemInfo) {
        currentItem = data;
        pageData.postValue(Pair(index, data.contentId))
    }

    fun getPageData(): h.o.a.a.a.b<Pair<Int, String>> {
        return pageData
    }

    fun getFlagData(): h.o.a.a.a.b<Boolean> {
        return flagData
    }

    /**
     * Always logs, with no check on contentId, so an empty id is sent as it is.
     */
    fun openReader(mActivity: Context, contentId: String) {
        val bundle = Bundle()
        bundle.putString(AppInitializer.getTranslatedString(30310), contentId)
        AnalyticsTracker.logEvent(mActivity, AppInitializer.getTranslatedString(30206), bundle)
    }
}
