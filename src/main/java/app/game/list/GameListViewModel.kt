/*
 * Fetches a ranked list, rebuilds games from it, and posts to loadingLiveData whether any game
 * came back. Each response replaces the whole list.
 */
package app.game.list

import android.content.Context
import androidx.lifecycle.ViewModel
import app.livedata.MutableLiveData2
import app.net.call.ApiClient
import app.session3.SessionManager
import app.shared.viewmodel.AnalyticsTracker

class GameListViewModel : ViewModel() {

    // true when the loaded list contains at least one game
    private val loadingState = MutableLiveData2<Boolean>()
    val loadingLiveData: MutableLiveData2<Boolean>
        get() = loadingState

    private var hostKey: String = ""

    val games = mutableListOf<SCGameState>()

    fun loadGames() {
        ApiClient.fetchRankList { resp ->
            val data = resp.data

            // A missing label leaves an empty key, and that empty key is still passed to
            // SessionManager.resolveHost.
            hostKey = data?.label ?: ""
            games.clear()

            data?.items?.let { list ->
                list.forEach {
                    // The arguments are positional: title becomes gameId, subtitle gameName, count
                    // gameAccessType, tag gameUrl, level orientation, rank screenType, size
                    // sortIndex and index players. The icon URL is the resolved host followed by
                    // meta.street, and a null meta or street appends the text "null".
                    games += SCGameState(
                        it.title ?: "",
                        it.subtitle ?: "",
                        "${SessionManager.resolveHost(hostKey)}${it.meta?.street}",
                        it.count,
                        it.tag ?: "",
                        it.level,
                        it.rank,
                        it.size,
                        it.index,
                    )
                }
            }

            if (games.isEmpty()) {
                loadingState.postValue(false)
            } else {
                loadingState.postValue(true)
            }
        }

    }

    fun clearCache(context: Context) {
        AnalyticsTracker.clear(context)
    }
}
