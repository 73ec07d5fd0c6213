/*
 * Holds tab sections and membership flags for a tabbed screen. After setTabLabelsUseCase supplies
 * a ColumnListLoader, observeNewData asks it to load columns and forwards each result to
 * visibilityEvents. buildTabItems turns the loader's items into CategoryItemState entries cached
 * in sections. refreshMembership and getUpdatePending together track AccountManager membership
 * between refreshes.
 */
package app.ui.viewmodel

import androidx.lifecycle.viewModelScope

import h.o.a.a.a.b

import app.auth.profile.AuthView
import app.data.account.AccountManager
import app.module.ModuleManager
import app.tabs.viewmodel.TabViewModel
import ui.state.CategoryItemState
import ui.state.TabItemState
import video.episode.cache.ColumnListLoader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GardaRixViewModel : TabViewModel() {

    private var tabLabelsUseCase: ColumnListLoader? = null

    private val visibilityEvents = b<Boolean>()
    val visibility: b<Boolean> = visibilityEvents

    var sections = mutableListOf<CategoryItemState>()
        private set
    var pageReady = false

    private var updatePending: Boolean = false
    var vipActive = false
    /**
     * Once refreshMembership sees a valid membership this becomes true. Nothing here sets it back,
     * so getUpdatePending returns false from then on.
     */
    private var premiumChecked: Boolean = false

    // Reports once that the membership was lost since the last refresh, unless a valid membership was seen.
    fun getUpdatePending(): Boolean {
        if (updatePending == true && !premiumChecked) {
            val vip = AccountManager.getInstance().isMember
            // For example, if refreshMembership saw a member (updatePending true) and the member
            // status is now false, updatePending becomes false and true is returned. The next call
            // returns false until another refresh.
            if (!vip && updatePending == true) { updatePending = vip; return true }
        }
        return false
    }

    fun queryVipStatus(): Boolean = ModuleManager.getInstance().getModule(AuthView::class.java).isLoading

    // After two seconds, publishes whether any sections are available.
    fun delayUpdate() {
        viewModelScope.launch(Dispatchers.IO) {
            delay(2000)
            visibilityEvents.postValue(sections.isNotEmpty())
        }
    }

    private fun onMangaMainFragNewData(visible: Boolean) { visibilityEvents.postValue(visible) }

    /**
     * Requires setTabLabelsUseCase first, because the loader is read with !!. sections is filled
     * only while it is empty, so clearSections forces a rebuild. The loader's items are returned,
     * not sections.
     */
    fun buildTabItems(): List<TabItemState> {
        if (sections.isEmpty()) {
            var index = 0
            val size = tabLabelsUseCase!!.items.size
            if (size > 0) {
                do {
                    var tile = tabLabelsUseCase!!.items[index]
                    sections.add(CategoryItemState(tile.tabId, tile.tabId, tile.tabTitle))
                    index++
                } while (index < size)
            }
        }
        return tabLabelsUseCase!!.items
    }

    fun clearSections() {
        sections.clear()
    }

    fun refreshMembership() {
        if (AccountManager.getInstance().isMemberValid) premiumChecked = true
        updatePending = AccountManager.getInstance().isMember
    }

    fun setTabLabelsUseCase(tabLabelsUseCase: ColumnListLoader) {
        this.tabLabelsUseCase = tabLabelsUseCase
    }

    fun observeNewData() {
        tabLabelsUseCase?.loadColumns(::onMangaMainFragNewData)
    }
}
