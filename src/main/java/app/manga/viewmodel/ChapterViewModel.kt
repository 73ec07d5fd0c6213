/*
 * Drives an open-reading content list. A Pager over MangaBannerPagingSource supplies the items.
 * Item-change callbacks record the chosen item, post its index and contentId to observers, and
 * mark an open as pending. A later flushPendingOpen turns that mark into one openReader call,
 * which logs an analytics event carrying the contentId. Lock-state callbacks are forwarded to
 * flagData, and banner items are read from BookDataStore on demand.
 */
package app.manga.viewmodel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.shared.viewmodel.AnalyticsTracker
import app.core.resources.AppInitializer
import app.manga.banner.MangaBannerPagingSource
import app.manga.bookstate.BookDataStore
import app.manga.bookstate.BookStateListener
import app.manga.content.MangaContentItemInfo
import app.tabs.viewmodel.PlaceholderTabViewModel
import kotlinx.coroutines.flow.Flow
import ui.state.BannerItemState

/**
 * 漫画开放阅读的内容列表
 */
class ChapterViewModel : PlaceholderTabViewModel(), BookStateListener<MangaContentItemInfo> {

    /**
     * Carries (index, contentId) pairs posted by publishPage; pageData exposes this same object.
     */
    val pageLiveData = h.o.a.a.a.b<Pair<Int, String>>()

    val pageData = pageLiveData; // 当前已经点击的位置

    private var currentItem: MangaContentItemInfo? = null; // 当前点击的位置

    /**
     * One SessionManager value sets page size, prefetch distance and initial load size. With a
     * value of 10, each load brings 10 items, and the next load starts when 10 items remain.
     * cachedIn shares loaded pages between collectors for the life of viewModelScope.
     */
    val pagingFlow: Flow<PagingData<MangaContentItemInfo>> = Pager(
        PagingConfig(
            pageSize = app.session2.SessionManager.factory.getInstance().retryCount,
            prefetchDistance = app.session2.SessionManager.factory.getInstance().retryCount,
            enablePlaceholders = false,
            initialLoadSize = app.session2.SessionManager.factory.getInstance().retryCount
        ), null, { MangaBannerPagingSource(this) }).flow.cachedIn(viewModelScope)

    private val flagLiveData = h.o.a.a.a.b<Boolean>()
    val flagData = flagLiveData

    // 是否需要打开阅读页面
    var pendingOpen: Boolean = false;

    /**
     * The flag is set before posting, so an observer reacting to the new pair can call
     * flushPendingOpen and find it already true.
     */
    override fun onItemChanged(position: Int, data: MangaContentItemInfo) {
        pendingOpen = true;
        publishPage(position, data)
    }

    fun publishPage(index: Int, data: MangaContentItemInfo) {
        currentItem = data;
        pageLiveData.postValue(Pair(index, data.contentId))
    }

    fun getCurrentId(): String {
        return currentItem?.contentId ?: ""
    }

    /**
     * Opens at most once per item change, because the flag is cleared after openReader. A second
     * call returns false until onItemChanged runs again, and publishPage alone never sets the
     * flag.
     */
    fun flushPendingOpen(context: androidx.fragment.app.FragmentActivity, contentId: String): Boolean {
        if (pendingOpen) {
            openReader(context, contentId)
            pendingOpen = false
            return true
        }
        return false
    }

    override fun onStateChanged(isLocked: Boolean) {
        flagLiveData.postValue(isLocked)
    }

    fun canOpen(context: androidx.fragment.app.FragmentActivity, contentId: String): Boolean {
        // 开放阅读 都能看
        return true;
    }

    /**
     * Returns without logging when contentId is empty or equals one specific translated string.
     */
    fun openReader(mActivity: Context, contentId: String) {
        if (TextUtils.isEmpty(contentId)) {
            return
        }
        if (TextUtils.equals(AppInitializer.getTranslatedString(30427), contentId)) return;

        val bundle = Bundle()
        bundle.putString(AppInitializer.getTranslatedString(30310), contentId)
        AnalyticsTracker.logEvent(mActivity, AppInitializer.getTranslatedString(30206), bundle)
    }

    fun clearCurrentItem(
    ) {
        this.currentItem = null
    }

    /**
     * banner的数据
     */
    val tabItems:List<BannerItemState>
        get() {
          // The store is read on every access, so callers get its current list rather than a
          // snapshot.
          return BookDataStore.getInstance().banners
        }

    fun clearState(
    ) {
    }


}
