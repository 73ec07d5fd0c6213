/*
 * Runs a tabbed main screen: a tab bar and a ViewPager2 of pages, plus a category grid panel
 * opened from an icon in the tab bar. Subclasses supply the tabs, the view model, both adapters
 * and per-tab binding. Every onVisible rebuilds the wiring: it loads tabs into the view model,
 * sets new adapters, detaches the previous mediator's delegate and attaches a new
 * TabLayoutMediator driven by a CategoryTabSync. Roam events come through LiveData observed with
 * the view lifecycle and recolor the tab bar, indicator, titles and category icon for the matching
 * tab.
 */
package kl.smxb.base.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.core.common.Colors
import app.core.common.ViewIds
import ui.adapter.CategoryAdapter
import ui.adapter.TabPagerAdapter
import ui.state.TabItemState
import app.tabs.viewmodel.TabViewModel
import app.tabs.state.CategoryTabSync
import app.tabs.state.TabLayoutMediator
import app.tabs.state.TabPagerState
import app.core.common.feature.tracking.PageTracker
import app.core.resources.AppInitializer
import app.statusbar.addStatusBarTopPadding
import com.google.android.material.tabs.TabLayout
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.SCCategoryView
import kl.smxb.base.ui.SCTabLayout
import kl.smxb.base.ui.loading.SCLoadingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class BaseMainContentFragment : BaseExtFragment() {

    private lateinit var rootView: View
    lateinit var roamTabLayout: SCTabLayout
    private lateinit var roamCategoryView: SCCategoryView
    lateinit var vpFragments: ViewPager2

    /**
     * The SupervisorJob keeps one failed child from cancelling the rest; the scope runs the
     * mediator's asyncAttach on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main))

    /**
     * Kept across onVisible passes so the next pass can remove this mediator's delegate before
     * binding a new one.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null   //TabLayout 的绑定器：用来连接 TabLayout 和 ViewPager（绑定它们的滑动/切换）

    private lateinit var loadingLayout: SCLoadingView

    protected abstract fun getTabs(): List<TabItemState>

    /**
     * Reset to the default id each time the panel opens; the selection callback reports this
     * value.
     */
    private var selectedCategoryId = -1
    protected abstract fun getRoamUseCase(): TabViewModel
    protected abstract fun createPagerAdapter(): TabPagerAdapter    //创建适配器
    protected abstract fun createCategoryAdapter(): CategoryAdapter //创建分类适配器
    private lateinit var showCategory: ImageView
    private lateinit var roamTabPager2GradientUseCase: TabPagerState

    override fun onExtCreated() {
        super.onExtCreated()
    }

    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is not used; rootView comes from inflateView.
        super.createExtView(inflater, container, savedInstanceState)
        rootView = inflateView(inflater, container, savedInstanceState)

        roamTabLayout = rootView.findViewById(ViewIds.roamTabLayout)
        roamCategoryView = rootView.findViewById(ViewIds.roamCategoryView)
        vpFragments = rootView.findViewById(ViewIds.vpFragments)
        showCategory = (roamTabLayout.showCategory) //获取 TabLayout 中的【分类图标按钮】并缓存
        roamTabPager2GradientUseCase = TabPagerState()   //创建渐变用例：管理 TabLayout 的渐变效果
        roamTabLayout.addStatusBarTopPadding()
        loadingLayout = rootView.findViewById(ViewIds.loadingLayout)
        // A retry from the loading view calls onDataTryReload, which here only forwards to super.
        loadingLayout.setRetryCallback(::onDataTryReload)
        // Registered once per view creation, with the view as the lifecycle owner.
        observeRoamState()
        return rootView
    }

    protected open fun onShowCategoryReady(showCategory: ImageView) {
        // 子类可按需实现扩展
    }


    override fun onLazyLoad() {
        super.onLazyLoad()
        loadingLayout.showEmpty()

    }

    override fun onDataTryReload() {
        super.onDataTryReload()
    }

    /**
     * Runs the whole binding again on each visibility change, so adapters and the mediator are
     * replaced every time.
     */
    override fun onVisible() {
        //show loading
        loadingLayout.showDelayed()
        logLifecycle(AppInitializer.getTranslatedString(30570))
        // The loading view is hidden in the same pass, right after showDelayed.
        loadingLayout.visibility = View.GONE

        // 设置默认选中指示器为白色
        roamTabLayout.tabLayout.setSelectedTabIndicatorColor(-1)
        // Tabs reach the view model before the adapters are created and before the mediator binds
        // tabs.
        getRoamUseCase().loadTabs(getTabs(), roamTabPager2GradientUseCase)
        vpFragments.adapter = createPagerAdapter()   //设置 ViewPager 的适配器
        val categoryAdapter = createCategoryAdapter()   //创建分类适配器
        // 8 is the value of View.GONE, so the panel starts hidden; the trailing lambda runs when a
        // category is picked, reports selectedCategoryId and closes the panel.
        roamCategoryView.setCategory(
            visibility = 8,
            adapter = categoryAdapter,
            lm = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        ) {
            statsHolder.trackCategorySelect(requireActivity(), selectedCategoryId)
            roamCategoryView.hide()
        }

        roamTabLayout.setOnShowCategory {
            selectedCategoryId = PageTracker.defaultCategoryId()
            statsHolder.trackCategoryShow(requireActivity())
            roamCategoryView.show()
        }

        // The previous pass's sync stops listening, so only the one bound below follows the tabs.
        tabLayoutMediator?.implDelegate?.let {
            roamTabLayout.tabLayout.removeOnTabSelectedListener(it)
            vpFragments.unregisterOnPageChangeCallback(it)
        }
        // 绑定 TabLayout 和 ViewPager2
        val categorySync = CategoryTabSync(   //分类面板的隐藏，显示，背景色联动
            labelsParent = roamTabLayout.tabLayoutParent,
            tabLayout = roamTabLayout.tabLayout,
            pager2 = vpFragments,
            smoothScroll = true,
            onTabCategoryIconNeedChange = ::onTabCategoryIconNeedChange,
            useCase = roamTabPager2GradientUseCase
        )

        // The trailing lambda is the per-tab configuration, called with each tab and its position
        // and forwarded to onTabBound.
        tabLayoutMediator = TabLayoutMediator(  //绑定 TabLayout 与 ViewPager2
            tabLayout = roamTabLayout.tabLayout,
            viewPager = vpFragments,
            observeAdapter = false,     //不自动刷新
            autoAttach = true,     // 启用平滑滚动
            categorySync,
        ) { tab, position ->
            onTabBound(roamTabLayout.tabLayout, tab, position)
        }
        // The non-null assertion holds because the field was assigned just above.
        tabLayoutMediator!!.asyncAttach(scope) //异步绑定 TabLayout 与 ViewPager2

        onShowCategoryReady(showCategory) //子类可按需实现扩展
        logLifecycle(AppInitializer.getTranslatedString(30571))
    }

    override fun onInvisible() {
        super.onInvisible()
        // Showing loading here means each later onVisible starts from the loading state.
        loadingLayout.showLoading()
    }

    private fun observeRoamState() {
        // Bound to viewLifecycleOwner, so the observer goes away with the view and the next
        // createExtView registers a new one.
        getExtModule().roamState().observe(viewLifecycleOwner) {
            val eventId = it.eventId
            val tabId = it.publisher
            // 分类未绑定时不处理漫游事件
            handleRoamResult(tabId, if (roamTabLayout.isCategoryBound()) eventId else 10000, it.data)
        }
    }

    private fun handleRoamResult(
        tabId: Int,
        eventId: Int,
        data: Any?
    ) {
        when (eventId) {
            10001 -> {
                // Events published for another layout are ignored.
                if (tabId != layoutId) return
                // The payload is cast without a check: the first value is a category id string,
                // the second a roam status.
                val payload = data as Pair<String, Int>
                val categoryId = payload.first
                val roamStatus = payload.second

                //S1.Check should select
                val viewModel = getRoamUseCase()
                val tabIndex = viewModel.indexOfTab(categoryId)
                // At-top colors are the defaults; a status other than 0 or 1 keeps them and does
                // not call setTabVisible.
                var activeTextColor: Int = viewModel.tabs[tabIndex].atTopTextColor
                var activeBgColor: Int = viewModel.tabs[tabIndex].atTopBGColor

                //S2.Switch on different status
                when (roamStatus) {
                    // Status 0 marks the tab visible and uses at-top colors; status 1 marks it
                    // hidden and uses the scroll colors.
                    0 -> {
                        getRoamUseCase().setTabVisible(categoryId, true)
                        val expectedTab = viewModel.tabs[tabIndex]
                        activeTextColor = expectedTab.atTopTextColor
                        activeBgColor = expectedTab.atTopBGColor
                    }

                    1 -> {
                        getRoamUseCase().setTabVisible(categoryId, false)
                        val expectedTab = viewModel.tabs[tabIndex]
                        activeTextColor = expectedTab.scrollTextColor
                        activeBgColor = expectedTab.scrollBGColor
                    }
                }

                roamTabLayout.tabLayoutParent.setBackgroundColor(activeBgColor)
                roamTabLayout.tabLayout.setSelectedTabIndicatorColor(activeTextColor)
                roamTabLayout.tabLayout.setTabIndicatorFullWidth(true)
                // White (-1) text selects the open icon, and any other text color selects the
                // close icon.
                val activeResId = if (activeTextColor != -1)
                    Colors.iconCloseCategory
                else
                    Colors.iconOpenCategory  //切换图标，修改文本颜色
                showCategory.setImageResource(activeResId)
                val tabCount = roamTabLayout.tabLayout.tabCount
                for (i in 0 until tabCount) {
                    // The non-null assertion holds because i stays below tabCount; tabs without a
                    // custom view or title view are skipped by the safe calls.
                    val tab = roamTabLayout.tabLayout.getTabAt(i)!!
                    tab.customView?.findViewById<TextView>(ViewIds.tabTitle)
                        ?.setTextColor(activeTextColor)
                }
                // Passes position 0 and the chosen background color to the view model for this
                // category.
                getRoamUseCase().setTabPosition(categoryId, 0, activeBgColor)
            }
        }
    }

    protected open fun onCategoryClicked(tabId: String) {
        val expectTabIndex = getRoamUseCase().indexOfTab(tabId)
        roamCategoryView.hide()
        // Passing false switches pages without animation, which the mediator then reflects in the
        // tab bar.
        vpFragments.setCurrentItem(expectTabIndex, false) //“选中 Tab”真正发生的地方
    }


    /**
     * 子类实现 TabConfigurationStrategy 的开放方法
     * @param tabLayout TabLayout 实例
     * @param position Tab 位置
     */
    protected abstract fun onTabBound(tabLayout: TabLayout, tab: TabLayout.Tab, position: Int)


    private fun onTabCategoryIconNeedChange(backgroundColor: Int) {

        // The argument is compared with the two icon resource ids; any other value leaves the icon
        // unchanged.
        when (backgroundColor) {
            Colors.iconCloseCategory -> showCategory.setImageResource(Colors.iconCloseCategory)
            Colors.iconOpenCategory -> showCategory.setImageResource(Colors.iconOpenCategory)

        }
    }
}
