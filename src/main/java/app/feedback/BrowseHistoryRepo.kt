package app.feedback

import app.net.call.ApiClient
import app.remote.model.ProductInfo as RecentBrowseHistoryInfo

/**
 * Repository class for managing browse history.
 */
class BrowseHistoryRepo {

    /**
     * Browse history loaded by [loadHistory].
     */
    var history: List<RecentBrowseHistoryInfo> = ArrayList()
        private set

    /**
     * Loads the browse history from the API and updates the local state.
     */
    fun loadHistory(result: (Boolean) -> Unit) {
        ApiClient.fetchSearchSuggest {
            if (it.isSuccess) {
                history = it.data as MutableList<RecentBrowseHistoryInfo>
            }
            // The callback runs on success and on failure. On failure, history keeps its previous
            // value.
            result(it.isSuccess)
        }
    }
}
