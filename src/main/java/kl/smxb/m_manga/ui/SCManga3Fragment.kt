/*
 * Hosts the manga main screen's tab pager and category list on top of BaseMainContentFragment,
 * supplying tabs, adapters and the layout through the base class hooks. State lives in
 * MangaMainViewModel. Its refresh state drives handleLoadedState, which either rebuilds both
 * adapters or removes restored child fragments and schedules a delayed update. Loading-state
 * changes and module events with id 50002 re-run observeTabLabels. The ReferrerTracker list gates
 * resume: when its second entry is "0", resuming opens the book from its third entry unless a
 * listener is set, and then resets the session.
 */
package kl.smxb.m_manga.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import kl.smxb.base.architecture.BaseExtFragment
import app.attribution.ReferrerTracker
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.core.resources.AppInitializer
import app.shared.viewmodel.SharedViewModelBean
import kl.smxb.base.ui.fragment.main.BaseMainContentFragment
import kl.smxb.base.ui.fragment.main.adapters.BaseCategoriesAdapter
import kl.smxb.base.ui.fragment.main.adapters.BaseScomicsTabPager2Adapter
import ui.state.TabItemState
import app.tabs.viewmodel.TabViewModel
import app.log.Logger
import kl.smxb.m_manga.R
import app.book.detail.TabLabelsUseCase
import kl.smxb.m_manga.ui.activities.SCMangaBookActivity
import app.manga.chapters.BookFragmentFactory
import k.a.d.k.list.banner.CategoryAdapter
import app.manga.viewmodel.MangaMainViewModel

/**
 * 主 Fragment
 */
class SCManga3Fragment : BaseMainContentFragment(){

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider.
     */
    private val viewModel: MangaMainViewModel by lazy {
        ViewModelProvider(this)
            .get(MangaMainViewModel::class.java)
    }

    /**
     * Both stay null until handleLoadedState takes its non-resumed branch, which replaces them
     * with new instances each time.
     */
    private var tabPagerAdapter: BookFragmentFactory? = null
    private var categoriesAdapter: CategoryAdapter? = null

    /**
     * 请求码
     */
    override fun getRequestCode(): Int {
        // Compared with each incoming event's publisher in handleModuleEvent; 20 equals the 0x14
        // the banner fragment puts on its refresh events.
        return 20
    }

    override fun onInvisible() {
        super.onInvisible()

        // onPageEnter and onFirstResume call this method too, so they also trigger a tab label
        // request.
        viewModel.observeTabLabels()
    }

    override fun onPageEnter() {
        super.onPageEnter()

        onInvisible()
    }

    /**
     * 创建View
     */
    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = super.createExtView(inflater, container, savedInstanceState)

        viewModel.setTabLabelsUseCase(TabLabelsUseCase())
        // Non-null saved state marks the view model as resumed, which sends handleLoadedState into
        // the branch that removes child fragments instead of building adapters.
        viewModel.setResumed(savedInstanceState != null)

        // All three observers are bound to the view lifecycle and are added again on each
        // createExtView.
        viewModel.getRefreshState().observe(viewLifecycleOwner) { handleLoadedState(it) }
        getExtModule().getStringEventsView().observe(viewLifecycleOwner) { handleModuleEvent(it) }
        viewModel.getLoadingState().observe(viewLifecycleOwner) { handleRefreshSignal(it) }

        return root
    }

    /**
     * 恢复
     */
    override fun onExtResume() {
        super.onExtResume()

        // The view model's subscription flag is passed as the isFirstLoad argument of the activity
        // event module.
        updateBannerVisibility(viewModel.isSubscribed())
        // Runs only when the referrer's second entry is "0": with no listener the referred book is
        // opened, otherwise the listener is cleared; in both cases the session is reset
        // afterwards.
        if (isCategoryListReady()) {

            if (getListener() == null) {
                openFirstBook()
            } else {
                setListener(null)
            }

            refreshCategoryCache()
        }
    }

    /**
     * 首次恢复
     */
    override fun onFirstResume() {
        super.onFirstResume()

        // 重置标志
        viewModel.initFlags()
        onInvisible()
    }

    /**
     * 再次切入
     */
    override fun onResumeAgain() {
        super.onResumeAgain()

        // The detail fetch runs only when consumeUpdateNeeded reports a pending update.
        if (viewModel.consumeUpdateNeeded()){
            viewModel.fetchMangaDetail()
        }
    }

    /**
     * 分类列表未准备好时不设置监听
     */
    override fun setListener(listener: BaseExtFragment.FragmentListener?) {
        // While the category list is not ready, any listener is replaced with null, so
        // getListener() is non-null only if the list was ready when the listener was set.
        val finalListener = if (!isCategoryListReady()) {
            null
        } else listener
        super.setListener(finalListener)
    }

    /**
     * 创建
     */
    override fun createCategoryAdapter(): BaseCategoriesAdapter {
        // Returns the adapter built in handleLoadedState, so that branch must have run first.
        return categoriesAdapter as BaseCategoriesAdapter
    }

    /**
     * 获取标签
     */
    override fun getTabs(): List<TabItemState> =
        viewModel.loadTabs()

    /**
     * 获取用例
     */
    override fun getRoamUseCase(): TabViewModel {
        return viewModel
    }

    /**
     * 创建分页适配器
     */
    override fun createPagerAdapter(): BaseScomicsTabPager2Adapter {
        return tabPagerAdapter as BaseScomicsTabPager2Adapter
    }

    /**
     * 布局id
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_manga_main
    }

    /**
     * 标签绑定
     */
    override fun onTabBound(
        tabLayout: TabLayout,
        tab: TabLayout.Tab,
        position: Int
    ) {
        tab.setCustomView(layoutInflater.inflate(R.layout.item_manga_tab, tabLayout, false))

        // An empty title is used when the tab list is null or empty; otherwise the title at
        // position comes from a second loadTabs call.
        tab.text = viewModel.loadTabs().takeIf { !it.isNullOrEmpty() }
            ?.let { viewModel.loadTabs()[position].tabTitle } ?: ""

        val textView = tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
        textView?.run {
            // Black text is applied only while a valid tab exists; otherwise the layout's own
            // color stays.
            if (!viewModel.hasNoValidTab())
                setTextColor(Color.BLACK)

            textSize = 15f
            gravity = Gravity.CENTER
            text = tab.text
        }
    }

    /**
     * 打开首个书籍
     */
    private fun openFirstBook() {
        // Of the first three referrer entries, only the third reaches SCMangaBookActivity.start,
        // as the book id, together with 2 and true.
        val referrerList = ReferrerTracker.getInstance().getReferrerList()
        val refId = referrerList[0]
        val categoryId = referrerList[1]
        val bookId = referrerList[2]

        SCMangaBookActivity.start(requireActivity(), bookId, 2, true)
    }

    /**
     * 更新 Banner 可见性
     */
    private fun updateBannerVisibility(isFirstLoad: Boolean) {
        val activityModule = ModuleManager.getInstance().getModule(ActivityEventModule::class.java)
        activityModule.onActivityUpdate(requireActivity(), 0, 0, isFirstLoad)
    }

    /**
     * 处理模块事件
     *
     * 当收到带有ID 50002的事件时:
     * 1. 标记为首次加载
     * 2. 获取标签标题
     */
    private fun handleModuleEvent(bean: SharedViewModelBean<String?>) {
        // Events from other publishers are ignored. Only id 50002, which the banner fragment's
        // pull-to-refresh posts, flags a first load and requests labels again.
        if (bean.publisher != getRequestCode())
            return

        if (bean.eventId == 50002) {
            viewModel.isFirstLoad = true
            viewModel.observeTabLabels()
        }
    }

    /**
     * 加载出来会处理
     */
    private fun handleLoadedState(isResumed: Boolean) {
        if (isResumed) {
            // When both adapters exist and a first load was flagged, the base is re-created, and
            // the tab list and both adapters are emptied before any rebuild.
            if (tabPagerAdapter != null && categoriesAdapter != null && viewModel.isFirstLoad) {
                onExtCreated()
                viewModel.clearTabList()

                tabPagerAdapter!!.clearItems()
                categoriesAdapter!!.clearItems()
            }

            // Each restored child fragment is removed in its own transaction, and the update is
            // rescheduled instead of building adapters now.
            if (viewModel.isResumed()) {
                childFragmentManager.fragments.forEach {
                    childFragmentManager.beginTransaction()
                        .remove(it)
                        .commit()
                }

                viewModel.scheduleDelayedUpdate()
            } else {
                Logger.logMessage(AppInitializer.getTranslatedString(30773))

                tabPagerAdapter = BookFragmentFactory(this, System.currentTimeMillis())
                tabPagerAdapter!!.setItems(viewModel.loadTabs())
                categoriesAdapter = CategoryAdapter(
                    viewModel.tabList, ::onCategoryClicked
                )

                onVisible()
            }

            // Both flags are cleared after either branch. A later true state with no new 50002
            // event therefore skips the clearing step and goes to the build branch.
            viewModel.apply {
                setResumed(false)
                isFirstLoad = false
            }
        } else {
            onLazyLoad()
        }
    }

    /**
     * 处理刷新
     */
    private fun handleRefreshSignal(result: Boolean) {
        viewModel.observeTabLabels()
    }

    /**
     * 是否分类列表准备好
     */
    private fun isCategoryListReady(): Boolean {
        // An empty list returns false. Otherwise readiness depends only on the second entry
        // equalling "0"; TextUtils.equals gives false for a null entry.
        val referrerList = ReferrerTracker.getInstance().getReferrerList()
        if (referrerList.isEmpty()) {
            return false
        }

        val dialogId = referrerList[0]
        val contractId = referrerList[1]
        val userId = referrerList[2]

        return TextUtils.equals("0", contractId)
    }

    /**
     * 刷新分类缓存
     */
    private fun refreshCategoryCache() {
        ReferrerTracker.getInstance().resetSession()
    }
}
