/*
 * Drives the recommend page: once the view model reports init and then column readiness, loadData
 * reads the column list from DataHub and renders either a two-span paged grid or a set of fixed
 * column views plus game and entry views. onCreateContentView binds views first, then shows
 * loading, registers observers and listeners, and only then calls initData and loadConfig, so the
 * observers exist before any result is posted. Pull-to-refresh and reload post a refresh event on
 * the shared action view model, and a state event from that same bus switches refreshing on or
 * off. Single-column paging state lives in PagingHelper: loadMore marks it loading and the
 * page-result observer clears it. Read, banner-click and share events go through login and rank
 * checks before opening account, book-detail or login screens.
 */
package kl.smxb.m_manga.ui.recomend.v2

import accountservice.AccountService
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import appconfig.AppConfig
import appservice.BizTypeProvider
import appservice.LoginService
import appservice.VipService
import banneradapter.BannerAdapter
import clickguard.ClickGuard
import com.google.android.material.progressindicator.LinearProgressIndicator
import datahub.DataHub
import entryview.EntryView
import kl.smxb.base.ui.NestedScrollableHostNSV
import kl.smxb.base.ui.fragment.main.adapters.BaseBannersAdapter
import kl.smxb.m_manga.ui.detail.MangaBookActivity
import kl.smxb.m_manga.ui.recomend.v2.ui.Manga4GameRVView
import kl.smxb.m_manga.ui.recomend.v2.ui.Manga4HRVView
import kl.smxb.m_manga.ui.recomend.v2.ui.Manga4ItemFixedRVView
import kl.smxb.m_manga.ui.recomend.v2.ui.MangaSwipeRefreshLayout
import mangaadapter.ColumnAdapter
import mangadata.ColumnData
import mangares.R
import mangaviewmodel.Manga4ViewModel
import servicelocator.ServiceLocator
import sharehelper.ShareHelper
import stringtable.StringTable

/**
 * 推荐页 (v2)
 *
 * - 列表刷新(下拉刷新)
 * - banner/多栏位切换
 * - 底部分页加载
 */
class Manga4MainFragment : BaseMainBannerFragment(), BizTypeProvider, PagingHelper.Callback {

    /**
     * Grid used only in single-column mode. It is lateinit and assigned only when the parent
     * returns a view, so showSingleColumn, showMultipleColumns and the page-result observer all
     * depend on onCreateContentView having found one.
     */
    private lateinit var oldContentRV: RecyclerView

    // 底部加载辅助器
    private var pagingHelper: PagingHelper? = null

    // 多栏模式视图
    private var firstHrvView: Manga4HRVView? = null
    /**
     * These fixed views are filled by list index in showMultipleColumns: index 2 goes to
     * secondItemView and index 4 to fifthItemView. Index 1 only hides thirdItemView, which is
     * given no column data anywhere in this class.
     */
    private var secondItemView: Manga4ItemFixedRVView? = null
    private var thirdItemView: Manga4ItemFixedRVView? = null
    private var gameView: Manga4GameRVView? = null
    private var fourthHrvView: Manga4HRVView? = null
    private var fifthItemView: Manga4ItemFixedRVView? = null

    // content/retry/loading 容器
    private var contentLayout: ConstraintLayout? = null

    private var retryContainer: LinearLayout? = null
    private var headerTitle: TextView? = null
    private var headerSubtitle: TextView? = null
    private var nestedScrollHost: NestedScrollableHostNSV? = null
    private var bannerContainer: LinearLayout? = null
    /**
     * Registered in onCreate and unregistered in releaseResources. showVipCard hands it to
     * VipService, and results come back through callback to handleActivityResult.
     */
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>

    // 单栏模式适配器
    private var adapter: ColumnAdapter? = null

    // banner 适配器
    private var bannerAdapter: BannerAdapter? = null

    // loading 指示位
    private var loadingIndicator: LinearProgressIndicator? = null

    val viewModel: Manga4ViewModel by lazy {
        ViewModelProvider(this).get(Manga4ViewModel::class.java)
    }
    /**
     * Column id used for single-column paging. It stays -1 unless loadData picks single-column
     * mode, and loadMore passes it to loadPage. The setter is private, so only this class changes
     * it.
     */
    private var currentColumnId: Long = -1L
        get() {
            return field
        }
        private set(value) {
            field = value
        }

    /**
     * registerForActivityResult must run before the fragment starts, which is why the launcher is
     * created here and not when the card is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { handleActivityResult(it) }
        vipViewingCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    /**
     * Tags every event this page posts (retry, refresh). The state observer in bindViews drops any
     * event whose biz type differs from this value.
     */
    override fun getBizType(): Int {
        return 20
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_manga4_main
    }

    /**
     * Exactly one column whose type is 0 selects single-column mode and records its id. Any other
     * list, including an empty one or a single column of another type, goes to multi-column mode.
     * This runs each time the columns state reports true.
     */
    override fun loadData() {
        super.loadData()
        // 根据栏位配置决定进入单栏还是多栏渲染
        val columnList = DataHub.getInstance().getColumnList()
        if (columnList.size == 1 && columnList[0].getType() == 0) {
            currentColumnId = columnList[0].getColumnId()
            showSingleColumn(columnList)
        } else {
            showMultipleColumns(columnList)
        }
    }

    /**
     * Views are looked up only when the parent returns one. showLoading, observer registration,
     * listener binding and the two view model requests run even when the parent returns null.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateContentView(inflater, container, savedInstanceState)
        if (view != null) {
            // 先绑定列表容器与栏位子视图
            oldContentRV = view.findViewById<RecyclerView>(R.id.old_content_rv)
            // 初始化后默认不可见
            oldContentRV.visibility = View.GONE

            // 栏位与内容容器引用初始化
            firstHrvView = view.findViewById<Manga4HRVView>(R.id.first_hrv_view)
            secondItemView = view.findViewById<Manga4ItemFixedRVView>(R.id.second_item_view)
            thirdItemView = view.findViewById<Manga4ItemFixedRVView>(R.id.third_item_view)
            gameView = view.findViewById<Manga4GameRVView>(R.id.game_view)
            fourthHrvView = view.findViewById<Manga4HRVView>(R.id.fourth_hrv_view)
            fifthItemView = view.findViewById<Manga4ItemFixedRVView>(R.id.fifth_item_view)
            contentLayout = view.findViewById<ConstraintLayout>(R.id.content_layout)
            loadingIndicator = view.findViewById<LinearProgressIndicator>(R.id.fragment_loading)
            headerTitle = view.findViewById<TextView>(R.id.tv_header)
            retryContainer = view.findViewById<LinearLayout>(R.id.f_content_retry)
            headerSubtitle = view.findViewById<TextView>(R.id.tv_sub_tip)
            nestedScrollHost = view.findViewById<NestedScrollableHostNSV>(R.id.nestedScrollView)
            bannerContainer = view.findViewById<LinearLayout>(R.id.banner_container)
            // 标题文案
            headerSubtitle?.setText(StringTable.getString(60037))
            headerTitle?.setText(StringTable.getString(60317))
        }
        showLoading()
        // Observers are registered before initData, so its init state reaches observeViewModel,
        // which then calls requestColumns and so on down to loadData.
        observeViewModel()
        bindViews()

        // 首次进入时触发数据加载
        viewModel.initData()
        viewModel.loadConfig()
        return view
    }

    override fun onPageDestroyed() {
        super.onPageDestroyed()
        releaseResources()
    }

    /**
     * Runs from onPageDestroyed after the parent's cleanup. It stops the spinner, unregisters the
     * launcher, unbinds the view model and removes the action-bus observer, then clears the grid
     * adapter and releases the banner adapter if they exist.
     */
    override fun releaseResources() {
        super.releaseResources()
        // 释放刷新状态与回调注册，避免页面销毁后仍触发状态
        getSwipeRefreshLayout().setRefreshing(false)

        vipViewingCardLauncher.unregister()
        viewModel.unbind(this)
        getActionViewModel().getStateEvent().removeObservers(this)

        adapter?.clear()
        bannerAdapter?.release()
    }

    /**
     * 可继续加载时执行父类滚动行为，否则弹出提示
     */
    override fun scrollToTop(atTop: Boolean) {
        // The check uses the view model's hasMore through canLoadMore, not the PagingHelper flag.
        // When it reports no more pages, a tip is shown instead of the parent scroll.
        if (canLoadMore()) {
            super.scrollToTop(atTop)
        } else {
            getDialogHelper().showTip(requireActivity())
        }
    }

    /**
     * banner adapter 只创建一次
     */
    override fun createBannerAdapter(fragment: Fragment): BaseBannersAdapter {
        // Built once. Later calls, even with a different fragment, return the first adapter with
        // the banners the view model held at that time.
        if (bannerAdapter == null) {
            bannerAdapter = BannerAdapter(viewModel.getBanners(), fragment)
        }
        return bannerAdapter as BaseBannersAdapter
    }

    /**
     * 翻页：计算下一页后触发 ViewModel 加载
     */
    override fun loadMore() {
        // 防止重复触发分页请求
        if (pagingHelper?.isLoading() == true) return
        // With no PagingHelper, as in multi-column mode, neither null-safe comparison matches.
        // Execution then goes on and requests page 1 with currentColumnId.
        if (pagingHelper?.hasMore() == false) return

        // Example: showSingleColumn leaves the helper on page 1, so the first call requests page
        // 2. The page advances before the request, and the loading flag makes repeat calls return
        // early until the page-result observer clears it.
        val nextPage: Int = (pagingHelper?.getPage() ?: 0) + 1
        pagingHelper?.setPage(nextPage)
        pagingHelper?.setLoading(true)
        setLoadingVisible(true)
        viewModel.loadPage(currentColumnId, nextPage, AppConfig.getInstance().getPageSize())
    }

    override fun canLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    /**
     * vip 观看卡入口
     */
    override fun showVipCard(bizTrackerType: Int) {
        // The tracker type is wrapped in a one-element list. It is passed with the launcher and
        // the view model's VIP source so the card result returns to this fragment.
        val l = ArrayList<Int>()
        l.add(bizTrackerType)
        val vipService =
            ServiceLocator.getInstance().getService(VipService::class.java)
        vipService.showViewingCard(
            this,
            0,
            vipViewingCardLauncher, StringTable.getString(30943),
            viewModel.getVipSource(),
            l
        )
    }

    /**
     * 重新加载：显示加载态并发起刷新
     */
    override fun reload() {
        // Shows the loading state first, then posts the same refresh event that pull-to-refresh
        // sends.
        super.reload()

        showLoading()

        requestRefresh()
    }

    override fun onViewCreatedHook() {
    }

    /**
     * 绑定刷新与通用控件监听
     */
    private fun bindViews() {
        // 原生滑动刷新回调
        getSwipeRefreshLayout().setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // 下拉刷新直接触发当前页刷新链路
                    requestRefresh()
                }
            })

        // 顶部失败重试入口
        retryContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Rapid repeated clicks are ignored. Otherwise a UI event with code 50004 and
                // value 1, tagged with this page's biz type, is posted on the action bus.
                if (ClickGuard.isFastClick(v)) {
                    return
                }
                val actionViewModel = getActionViewModel()
                val event = actionViewModel.createEvent(
                    getBizType(), 50004, 1
                )
                actionViewModel.getUiEvent().postValue(event)
            }
        })

        // 监听动作总线，同步下拉刷新可用状态
        getActionViewModel().getStateEvent().observe(this) { event ->
            // 仅处理当前业务域事件
            if (event.getBizType() != getBizType()) {
                return@observe
            }

            // Only code 50003 is handled. A value of "0" allows refreshing; any other value,
            // including null, blocks it. MangaSwipeRefreshLayout gets its own allow flag, while
            // any other layout is simply enabled or disabled.
            when (event.getCode()) {
                50003 -> {
                    val value = event.getValue()
                    val swipeRefreshLayout: SwipeRefreshLayout
                    swipeRefreshLayout = getSwipeRefreshLayout()
                    if (swipeRefreshLayout is MangaSwipeRefreshLayout) {
                        (swipeRefreshLayout).setIsAllow2Refresh(TextUtils.equals("0", value))
                    } else {
                        swipeRefreshLayout.setEnabled(TextUtils.equals("0", value))
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 监听 ViewModel 数据与事件
     */
    private fun observeViewModel() {
        // True starts the column request, whose columns state then drives loadData. False hides
        // the content.
        viewModel.getInitState().observe(this) { init ->
            if (init) {
                viewModel.requestColumns()
            } else {
                hideContent()
            }
        }

        viewModel.getColumnsState().observe(this) { listReady ->
            if (listReady) {
                // Each true value runs loadData again, which re-selects the mode and rebinds the
                // views for the current DataHub column list.
                loadData()
                showContent()
            } else {
                hideContent()
            }
        }

        // 单栏分页数据回调
        viewModel.getPageResult().observe(this) { data ->
            // 单栏模式延迟创建 adapter
            if (adapter == null) {
                // A page result can arrive before showSingleColumn has made the adapter. Both
                // places use the same null check, so only one ColumnAdapter is ever attached.
                adapter = ColumnAdapter()
                oldContentRV.setAdapter(adapter)
            }
            // data.first 为 true 时替换列表数据
            if (data.first) {
                // When data.first is false the adapter's list is left as it is, and only the
                // hasMore and loading state below are updated.
                adapter?.setData(data.second.getList())
            }

            pagingHelper?.setHasMore(data.second.getHasMore())
            // 结束加载中状态，允许触发新的翻页
            pagingHelper?.setLoading(false)
            setLoadingVisible(false)
        }

        // 阅读事件监听：
        // checkLogin -> checkRank -> detail
        viewModel.getReadEvent().observe(this) { data ->
            if (viewModel.checkLogin(
                    requireActivity(),
                    data.second
                )
            ) {
                // Chain for read events: if the login check fails, login starts with request code
                // 16; if the rank check fails, nothing happens. A value equal to table string
                // 30563 opens the account screen instead of the book detail.
                if (viewModel.checkRank(
                        requireActivity(),
                        data.second
                    )
                ) {
                    if (TextUtils.equals(data.second, StringTable.getString(30563))) {
                        val account =
                            ServiceLocator.getInstance().getService(
                                AccountService::class.java
                            )
                        account.openAccount(requireActivity())
                    } else {
                        val l = ArrayList<Int>()
                        l.add(1)
                        // Detail screens opened from a read event carry the single value 1. Those
                        // opened from a banner click carry 29.
                        MangaBookActivity.Launcher.start(
                            requireActivity(),
                            data.second,
                            l
                        )
                    }
                }
            } else {
                // 未登录时先拉起登录
                val loginService =
                    ServiceLocator.getInstance().getService(
                        LoginService::class.java
                    )
                loginService.startLogin(
                    requireActivity(),
                    this@Manga4MainFragment,
                    16
                )
            }
        }

        // banner / 推荐栏位点击
        viewModel.getBannerClickEvent().observe(this) { data ->
            if (viewModel.checkLogin(
                    requireActivity(),
                    data.second
                )
            ) {
                // Same login, rank and account checks as the read event; only the value handed to
                // the book detail differs.
                if (viewModel.checkRank(
                        requireActivity(),
                        data.second
                    )
                ) {
                    if (TextUtils.equals(data.second, StringTable.getString(30563))) {
                        val account =
                            ServiceLocator.getInstance().getService(
                                AccountService::class.java
                            )
                        account.openAccount(requireActivity())
                    } else {
                        val l = ArrayList<Int>()
                        l.add(29)
                        MangaBookActivity.Launcher.start(
                            requireActivity(),
                            data.second,
                            l
                        )
                    }
                }
            } else {
                val loginService =
                    ServiceLocator.getInstance().getService(
                        LoginService::class.java
                    )
                loginService.startLogin(
                    requireActivity(),
                    this@Manga4MainFragment,
                    16
                )
            }
        }

        // 分享入口：
        // 通过 ViewModel 下发 ShareInfo 后在页面层触发分享
        viewModel.getShareEvent().observe(this) { shareInfo ->
            val title = shareInfo.getTitle()
            // The title, content and URL go to AccountService.share, and then ShareHelper.onShared
            // records the content with its dataFrom, in that order.
            val content = shareInfo.getContent()
            val dataFrom = shareInfo.getDataFrom()
            val url = shareInfo.getUrl()
            val account =
                ServiceLocator.getInstance().getService(
                    AccountService::class.java
                )
            account.share(
                requireActivity(),
                title,
                content,
                url
            )
            ShareHelper.onShared(requireContext(), content, dataFrom)
        }
    }

    /**
     * 单栏模式初始化
     */
    private fun showSingleColumn(columnList: List<ColumnData>) {
        // Shows the grid and loading bar and hides every multi-column view, including
        // contentLayout. A new PagingHelper replaces any earlier one on each call.
        oldContentRV.visibility = View.VISIBLE
        loadingIndicator?.visibility = View.VISIBLE

        // 其他模块替换为GONE
        firstHrvView?.visibility = View.GONE
        secondItemView?.visibility = View.GONE
        thirdItemView?.visibility = View.GONE
        fourthHrvView?.visibility = View.GONE
        fifthItemView?.visibility = View.GONE
        gameView?.visibility = View.GONE
        contentLayout?.visibility = View.GONE

        pagingHelper = PagingHelper()

        if (adapter == null) {
            adapter = ColumnAdapter()
            oldContentRV.setAdapter(adapter)
        }

        // Two spans, vertical, not reversed. The helper is reset to page 1 and not loading before
        // it attaches to the grid with this fragment as its callback.
        oldContentRV.setLayoutManager(GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false))
        oldContentRV.addItemDecoration(
            ColumnDecoration(), 0
        )
        pagingHelper?.setLoading(false)
        pagingHelper?.setPage(1)
        pagingHelper?.attach(oldContentRV, this)
    }

    /**
     * 多栏模式初始化
     */
    private fun showMultipleColumns(columnList: List<ColumnData>) {
        // Hides the grid and loading bar. The game view stays visible only when DataHub holds game
        // data, in which case it is bound with the value 6 and asked to load.
        oldContentRV.visibility = View.GONE
        loadingIndicator?.visibility = View.GONE

        gameView?.visibility = View.VISIBLE
        contentLayout?.visibility = View.VISIBLE
        val data = DataHub.getInstance().getGameData()
        if (data != null) {
            gameView?.setGameInfo(this, data, 6)
            gameView?.requestData()
        } else {
            gameView?.visibility = View.GONE
        }
        val columnSize = columnList.size
        // 按栏位下标依次绑定到固定视图
        for (i in 0..<columnSize) {
            when (i) {
                0 -> {
                    firstHrvView?.visibility = View.VISIBLE
                    firstHrvView?.setColumnInfo(this, columnList.get(i), 1)
                }

                1 -> thirdItemView?.visibility = View.GONE

                2 -> {
                    secondItemView?.visibility = View.VISIBLE
                    secondItemView?.setColumnInfo(
                        this,
                        columnList.get(i),
                        3
                    )
                }

                3 -> {
                    fourthHrvView?.visibility = View.VISIBLE
                    fourthHrvView?.setColumnInfo(
                        this,
                        columnList.get(i),
                        4
                    )
                }

                4 -> {
                    fifthItemView?.visibility = View.VISIBLE
                    fifthItemView?.setColumnInfo(
                        this, columnList.get(i),
                        5
                    )
                }
            }
        }

        val bannerList = DataHub.getInstance().getEntryList()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        var index: Int = 0
        // Creates one EntryView per entry, numbered from 0 in list order. Each is given full width
        // with wrap-content height, refreshed, and appended to bannerContainer.
        for (entryData in bannerList) {
            val entryView = EntryView(requireActivity())
            entryView.bindData(this, entryData, index++)
            entryView.setLayoutParams(layoutParams)
            entryView.refresh()
            bannerContainer?.addView(entryView)
        }

        // Only these four views are asked to load; thirdItemView is not.
        firstHrvView?.requestData()
        secondItemView?.requestData()
        fourthHrvView?.requestData()
        fifthItemView?.requestData()

        // 按 dataId 分发分页结果：
        // 只有匹配到当前 hrvView 的 dataId 才提交该视图数据
        viewModel.getColumnPageResult().observe(this) { data ->
            val firstView = firstHrvView
            if (firstView != null && data.first == firstView.currentDataId) {
                if (!data.second.first) {
                    return@observe
                }

                firstHrvView?.updatePage(data.second)
            } else {
                val fourthView = fourthHrvView
                if (fourthView == null || data.first != fourthView.currentDataId || !data.second.first) {
                    return@observe
                }

                fourthHrvView?.updatePage(data.second)
            }
        }
    }

    /**
     * The VIP card launcher delivers its result here, and the result is ignored.
     */
    private fun handleActivityResult(activityResult: ActivityResult) {
        // 回传结果当前无需处理
    }

    /**
     * 控制 loading 条显示
     *
     * @param onLoading
     */
    private fun setLoadingVisible(onLoading: Boolean) {
        // The indicator is null until onCreateContentView binds it, so earlier calls do nothing.
        if (loadingIndicator == null) {
            return
        }
        loadingIndicator!!.visibility = if (onLoading) View.VISIBLE else View.GONE
    }

    /**
     * 触发刷新链路
     * 通过动作总线发送刷新事件(50002)
     */
    fun requestRefresh() {
        // This goes on the refresh event rather than the UI event that the retry click uses, with
        // code 50002 and this page's biz type.
        val actionViewModel = getActionViewModel()
        val event = actionViewModel.createEvent(
            getBizType(), 50002, ""
        )
        actionViewModel.getRefreshEvent().postValue(event)
    }

    companion object LayoutHelper {
        /**
         * Values 1 through 6 come back unchanged and anything else maps to 0; for example 4 gives
         * 4, while 7 or -1 gives 0.
         */
        fun normalizeColumn(columnIndex: Int): Int {
            val flag: Int
            when (columnIndex) {
                1 -> flag = 1
                2 -> flag = 2
                3 -> flag = 3
                4 -> flag = 4
                5 -> flag = 5
                6 -> flag = 6
                else -> flag = 0
            }
            return flag
        }
    }
}
