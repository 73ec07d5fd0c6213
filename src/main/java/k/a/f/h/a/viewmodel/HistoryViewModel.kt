package k.a.f.h.a.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.account.AccountManager
import app.favorites.FavoritesStore
import app.remote.model.AddressInfo
import app.remote.model.ProductInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The recent-history strip of the new-view home pages (BaseMainContent2Fragment): the account's
 * browse history from the local store, newest first, as strip entries.
 */
class HistoryViewModel : ViewModel() {

    private var historyItems: List<ProductInfo> = emptyList()

    /** A first load finished (true when the store could be read): the strip is built. */
    val refreshLiveData = MutableLiveData<Boolean>()

    /** A reload finished: the built strip's entries are replaced. */
    val recentLiveData = MutableLiveData<Boolean>()

    fun getHistoryItems(): List<ProductInfo> = historyItems

    fun loadRecentHistory() = load(refreshLiveData)

    fun loadRefreshData() = load(recentLiveData)

    private fun load(result: MutableLiveData<Boolean>) {
        val userId = AccountManager.instance.accountId
        viewModelScope.launch(Dispatchers.IO) {
            // null: no account yet or the store could not be opened.
            val records = FavoritesStore.getInstance().loadAllHistory(userId)
            if (records != null) {
                historyItems = records.sortedByDescending { it.browseTime }.map { record ->
                    ProductInfo().apply {
                        name = record.contentId
                        sequence = record.type
                        level = record.contentArea
                        host = record.host
                        code = record.title
                        // Without a cover the strip shows its placeholder and takes no taps.
                        meta = record.thumbnail?.let { AddressInfo().apply { street = it.url } }
                    }
                }
            }
            result.postValue(records != null)
        }
    }
}
