/*
 * Wraps one BrowseHistoryRepo; both loads make the same repo call and differ only in which
 * LiveData reports the result, so the page can tell a first build from a reload. Once told, the
 * page reads the entries through getHistoryItems.
 */
package k.a.f.h.a.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feedback.BrowseHistoryRepo
import app.remote.model.ProductInfo

/**
 * The recent-history strip of the new-view home pages (BaseMainContent2Fragment): the account's
 * recent browse history from the server (BrowseHistoryRepo), as strip entries.
 */
class HistoryViewModel : ViewModel() {

    /**
     * Owned by the view model, so the loaded history lasts as long as the view model does.
     */
    private val historyRepo = BrowseHistoryRepo()

    /** A first load finished (true when the server answered): the strip is built. */
    val refreshLiveData = MutableLiveData<Boolean>()

    /** A reload finished: the built strip's entries are replaced. */
    val recentLiveData = MutableLiveData<Boolean>()

    fun getHistoryItems(): List<ProductInfo> = historyRepo.history

    fun loadRecentHistory() = historyRepo.loadHistory { refreshLiveData.postValue(it) }

    fun loadRefreshData() = historyRepo.loadHistory { recentLiveData.postValue(it) }
}
