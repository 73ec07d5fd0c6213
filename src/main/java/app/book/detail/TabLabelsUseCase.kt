/*
 * Fetches the comic columns and, only when the reply succeeds and carries data, rebuilds both the
 * banner list in the shared BookDataStore and the tab list kept here. Banners are stored first
 * because each tab's clear flag reads hasBanners() right after. getTabs() returns the live list,
 * which the next successful load clears and refills. A failed load leaves banners and tabs
 * untouched. Tab indexes follow the sorted order, not the raw order values.
 */
package app.book.detail

import app.manga.bookstate.BookDataStore
import app.net.HostResolver
import app.net.call.ApiClient
import sdk.model.data.comic.ComicColumns
import ui.state.BannerItemState
import ui.state.BannerRecommendState
import ui.state.TabItemState

/**
 * The comic tab's labels: loads the banners (into BookDataStore) and the tab columns from the
 * server and keeps the tabs, in the server's order.
 */
class TabLabelsUseCase {

    private val tabs = mutableListOf<TabItemState>()

    /** The tabs of the last successful load. */
    fun getTabs(): List<TabItemState> = tabs

    /** Loads the tabs; [onResult] gets whether the load succeeded. */
    fun observe(onResult: (Boolean) -> Unit) {
        ApiClient.fetchComicColumns { response ->
            val data = response.data
            if (response.isSuccess && data != null) {
                apply(data)
            }
            onResult(response.isSuccess && data != null)
        }
    }

    private fun apply(data: ComicColumns) {
        val host = HostResolver.resolveHost(data.host)
        BookDataStore.getInstance().setBanners((data.banners ?: emptyList()).mapIndexed { i, b ->
            BannerItemState(
                b.bannerId ?: "", host + (b.picUrl ?: ""), i, b.title ?: "", b.actionType,
                Pair(b.width, b.height), b.link ?: "", b.storeContent ?: "",
                b.recommendId?.let { BannerRecommendState(b.recommendType, it) }
            )
        })
        // Over banners a banner page's tab bar is clear with white text until the list scrolls.
        val overBanners = BookDataStore.getInstance().hasBanners()
        tabs.clear()
        (data.groups ?: emptyList()).sortedBy { it.order }.forEachIndexed { i, g ->
            val clear = g.type == 0 && overBanners
            tabs.add(
                TabItemState(
                    i, g.columnId ?: "", g.columnName ?: "", g.type,
                    if (clear) 0 else -1, if (clear) -1 else -16777216, -1, -16777216
                )
            )
        }
    }
}
