/*
 * Keeps the tab, playback and membership flags for a video screen with category tabs. A
 * ColumnListLoader must be set through tabsUseCase before tabs2 or observeTabLabels are used.
 * Loader results and the delayed check in delayUpdate both post to updateEvents. refreshUserState
 * and consumeAdPending read AccountManager to decide whether a pending ad should run.
 */
package app.video.detail.viewmodel

import androidx.lifecycle.viewModelScope
import app.auth.profile.AuthView
import app.data.account.AccountManager
import app.module.ModuleManager
import app.tabs.viewmodel.TabViewModel
import h.o.a.a.a.b
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.state.CategoryItemState
import ui.state.TabItemState
import video.episodes.ColumnListLoader

class SCVideoViewModel : TabViewModel() {
  private var tabLabelsUseCase: ColumnListLoader? = null
  var autoPlay = false

  var fullscreen = false
  @JvmField var isPremium = false
  @JvmField var adPending = false
  val updateEvents: b<Boolean>
    get() = delayedUpdateMutable

  private val delayedUpdateMutable = b<Boolean>()
  var tabItems = mutableListOf<CategoryItemState>()
    private set

  // Consumes the pending flag once the account turns out not to be a member
  fun consumeAdPending(): Boolean {
    if (adPending && !isPremium) {
      val user = AccountManager.getInstance()
      val wasPremium = user.isMember
      // isMember is checked live because isPremium can lag behind the account. When the user is
      // not a member, adPending becomes false, so the next call returns false.
      if (!wasPremium && adPending) {
        adPending = wasPremium
        return true
      }
    }

    return false
  }

  val isLoading: Boolean
    get() = ModuleManager.getInstance().getService(AuthView::class.java).isLoading

  fun delayUpdate() {
    viewModelScope
        .launch(Dispatchers.Default) {
          // Runs on Dispatchers.Default. After two seconds it posts whether tabItems holds
          // entries, for example true once tabs2 has filled it.
          delay(2000L)
          delayedUpdateMutable.postValue(tabItems.isNotEmpty())
        }
  }

  // Fills the category list from the tab labels on first use
  val tabs2: List<TabItemState> get() {
    // The list is filled only while empty, so repeated reads add no duplicates; clearTabItems
    // forces a rebuild on the next read.
    if (tabItems.isEmpty()) {
      val size = tabLabelsUseCase!!.items.size
      var index = 0

      while (index < size) {
        val cfg = tabLabelsUseCase!!.items[index]
        // tabId fills both of the first two CategoryItemState arguments.
        tabItems.add(CategoryItemState(cfg.tabId, cfg.tabId, cfg.tabTitle))
        index++
      }
    }

    // This returns the loader's own items, not tabItems.
    return tabLabelsUseCase!!.items
  }

  fun clearTabItems() {
    tabItems.clear()
  }

  fun refreshUserState() {
    val account = AccountManager.getInstance()
    // isPremium is only ever raised here and never cleared, while adPending follows isMember on
    // every call.
    if (account.isMemberValid) {
      isPremium = true
    }

    adPending = account.isMember
  }

  private fun onMangaMainFragNewData(state: Boolean) {
    delayedUpdateMutable.postValue(state)
  }

  fun observeTabLabels() {
    // Does nothing while no loader has been set.
    tabLabelsUseCase?.loadColumns(::onMangaMainFragNewData)
  }

  var tabsUseCase: ColumnListLoader?
    get() = tabLabelsUseCase
    set(value) {
      tabLabelsUseCase = value
    }
}
