/*
 * Holds state for the main manga screen: membership flags, a tab list built from a
 * TabLabelsUseCase, and two observable signals. setTabLabelsUseCase must run before loadTabs,
 * which dereferences the use case, and before observeTabLabels, which otherwise does nothing.
 * Refresh signals come from label updates and from a delayed check of whether tabs exist.
 * fetchMangaDetail stores a task config in SessionManager and then posts loading. initFlags sets
 * up the one-shot check that consumeUpdateNeeded reads.
 */
package app.manga.viewmodel

import androidx.lifecycle.viewModelScope
import app.auth.profile.AuthView
import app.book.detail.TabLabelsUseCase
import app.data.account.AccountManager
import app.module.ModuleManager
import app.net.call.result.Response
import app.tabs.viewmodel.TabViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.state.CategoryItemState
import ui.state.TabItemState

class MangaMainViewModel : TabViewModel() {
    private var needsUpdate = false

    /**
     * 当前是否会员
     */
    private var premium = false;

    /**
     * 标记为需要更新且当前非会员时返回 true, 并清除标记
     */
    fun consumeUpdateNeeded(): Boolean {
        // True only while the flag is set, premium was not set, and the account is not a member
        // now. Returning true clears the flag, so the next call is false. For example, a member
        // whose isMemberValid was false at initFlags and who later stops being a member gets true
        // exactly once.
        if (needsUpdate && !premium && !AccountManager.getInstance().isMember && needsUpdate) {
            needsUpdate = false;
            return true;
        }
        return false
    }

    /**
     * 初始化会员管理
     */
    fun initFlags() {
        val userServer = AccountManager.getInstance()
        // premium is only ever set to true, so a later loss of membership does not reset it.
        if (userServer.isMemberValid) {
            this.premium = true;
        }
        needsUpdate = userServer.isMember
    }

    /**
     * 刷新页面的数据
     */
    private val refreshState = h.o.a.a.a.b<Boolean>()
    fun getRefreshState(): h.o.a.a.a.b<Boolean> = refreshState

    /**
     * 切换加载中的数据
     */
    private val loadingState = h.o.a.a.a.b<Boolean>()
    fun getLoadingState(): h.o.a.a.a.b<Boolean> = loadingState

    /**
     * 书籍的标签
     */
    private var tabLabelsUseCase: TabLabelsUseCase? = null

    fun setTabLabelsUseCase(tabLabelsUseCase: TabLabelsUseCase) {
        this.tabLabelsUseCase = tabLabelsUseCase
    }

    /**
     * 当前是否resume
     */
    private var resumed = false;

    fun isResumed(): Boolean {
        return resumed
    }

    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }

    /**
     * 标签列表
     */
    var tabList = mutableListOf<CategoryItemState>()
        private set;


    /**
     * 是否第一次加载列表
     */
    var isFirstLoad: Boolean = false

    fun isSubscribed(): Boolean {
        return ModuleManager.getInstance().getModule(AuthView::class.java).isLoading
    }

    /**
     * 延迟 2 秒后通知标签列表是否非空
     */
    fun scheduleDelayedUpdate() {
        // After 2000 ms on the IO dispatcher, posts whether tabList has entries at that moment.
        viewModelScope.launch(Dispatchers.IO) {
            delay(2000L)
            refreshState.postValue(tabList.isNotEmpty())
        }
    }

    /**
     * 订阅书籍标签数据
     */
    fun observeTabLabels() {
        tabLabelsUseCase?.observe(this::onMangaMainFragNewData)
    }

    fun onMangaMainFragNewData(
        needsUpdate: Boolean
    ) {
        refreshState.postValue(needsUpdate)
    }

    /**
     * 清除掉标签列表
     */
    fun clearTabList() {
        tabList.clear()
    }

    fun loadTabs(): List<TabItemState> {
        // Builds tabList only when it is empty, so later calls keep the existing entries until
        // clearTabList runs. Each tab is cast to TabItemState and its tabId fills both id
        // arguments. The method returns the use case's tabs, not tabList.
        if (tabList.isEmpty()) {
            for (i in 0 until tabLabelsUseCase!!.getTabs().size) {
                val d2 = tabLabelsUseCase!!.getTabs()[i] as TabItemState
                tabList.add(
                    CategoryItemState(
                        d2.tabId,
                        d2.tabId,
                        d2.tabTitle
                    )
                )
            }
        }
        return tabLabelsUseCase!!.getTabs()
    }

    fun fetchMangaDetail() {
        // 获取配置文件
        app.net.call.ApiClient.fetchTaskConfig { info: Response<h.m.a.l.c> ->
            if (info.isSuccess) {
                val enabled = info.data != null && info.data!!.isEnabled()
                val data: String = info.data?.label ?: ""
                val config = app.net.HostResolver.resolveHost(data)
                val value =
                    config + info.data?.settings?.street
                val sessionData = app.session2.SessionData()
                sessionData.label = data
                sessionData.enabled = enabled
                sessionData.value = value
                app.session2.SessionManager.factory.getInstance().setData(sessionData)
            }
            loadingState.postValue(true)
        }
    }

}
