/*
 * Shows a two-column paged banner list plus a category banner adapter on top of
 * BaseBannerFragment, fed by ChapterViewModel. Paging data is collected while the view is at least
 * STARTED and submitted to a StateAdapter that is created on demand. flagData re-initialises the
 * page, and pageData decides between opening a book, destroying the activity or starting login.
 * Pull-to-refresh does not reload locally; it posts an event with id 50002 and publisher 0x14
 * through the ext module. The VIP viewing-card launcher is registered in onCreate, before
 * showVipViewingCard or onExtCreated use it.
 */
package kl.smxb.m_manga.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.module.ModuleManager
import app.module.destroy.ActivityDestroyModule
import app.auth.settings.AccountService
import lib.base.common.ui.router.service.user.pay.LoginService
import app.auth.settings.ReadingPageHost
import app.core.resources.AppInitializer
import kl.smxb.base.ui.fragment.main.BaseBannerFragment
import kl.smxb.base.ui.fragment.main.adapters.BaseBannersAdapter
import app.manga.bookstate.BookDataStore
import kl.smxb.m_manga.ui.activities.SCMangaBookActivity
import k.a.d.k.list.banner.Rec3BannerAdapter
import k.a.d.k.list.banner.StateAdapter
import app.manga.viewmodel.ChapterViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SCMangaBanner3Fragment : BaseBannerFragment(), ReadingPageHost {

    private val viewModel: ChapterViewModel by lazy {
        ViewModelProvider(this)
            .get(ChapterViewModel::class.java)
    }

    /**
     * Each adapter is created once and reused; onExtCreated empties its contents but keeps the
     * instance.
     */
    private var categoriesAdapter: Rec3BannerAdapter? = null
    private var bannerAdapter: StateAdapter? = null

    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>

    /**
     * 获取请求码
     */
    override fun getRequestCode(): Int {
        // 0x14 is 20, the same value the main manga fragment accepts as the publisher of module
        // events.
        return 0x14
    }

    /**
     * 创建
     */
    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = super.createExtView(inflater, container, savedInstanceState)

        // 初始化监听器
        initListeners()
        observeViewModel()
        setupRefresh()

        viewModel.clearState()

        return root
    }

    private fun setupRefresh() {
        getRefreshLayout().setOnRefreshListener {
            refreshBannerData()
        }
    }

    private fun refreshBannerData() {
        // Builds a bean with this fragment's request code as publisher and event id 50002, then
        // posts it to the ext module's string events for their observers to handle.
        getExtModule()
            .createBean<String?>(
                getRequestCode(),
                50002,
                ""
            ).run {
                getExtModule().getStringEventsView().postValue(this)
            }
    }

    private fun observeViewModel() {
        // Tied to this fragment's view lifecycle.
        viewModel.flagData.observe(viewLifecycleOwner) {
            reloadBanners(it)
        }

        val pagingFlow = viewModel.pagingFlow
    // repeatOnLifecycle restarts collection each time the view reaches STARTED and cancels it when
    // the view drops below that state. The view-lifecycle scope ends collection along with the
    // view.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            pagingFlow.collect { pagingData ->

                initBannerAdapter()

                bannerAdapter?.submitData(pagingData)
            }
        }
    }

        viewModel.pageData.observe(viewLifecycleOwner) {
            handleBookAction(it)
        }
    }

    private fun reloadBanners(isFirstLoad: Boolean) {
        // Each flagData emission re-runs onVisible and then onExtInit.
        onVisible()
        onExtInit()
    }

    /**
     * 处理点击事件
     */
    private fun handleBookAction(pair: Pair<*, String>) {

        // If canOpen fails, login starts with request code 0x10. If flushPendingOpen also passes,
        // a value equal to translated string 30427 destroys the activity, and any other value is
        // opened as a book id with argument 1. If flushPendingOpen returns false, nothing happens.
        if (viewModel.canOpen(requireActivity(), pair.second))
        {
            if (viewModel.flushPendingOpen(requireActivity(), pair.second))
            {
                if (TextUtils.equals(pair.second, AppInitializer.getTranslatedString(30427))) {
                    ModuleManager.getInstance()
                        .getModule(ActivityDestroyModule::class.java)
                        .onActivityDestroy(requireActivity())
                } else {
                    SCMangaBookActivity.start(requireActivity(), pair.second, 1)
                }
            }
        } else ModuleManager.getInstance().getModule(LoginService::class.java).startLogin(requireActivity(), this, 0x10)
    }

    override fun showContent(isVisible: Boolean) {
        // Without stored banners the content is not shown; the page tracker records the activity
        // instead.
        if (hasBanners()) {
            super.showContent(isVisible)
        } else getPageTracker().trackPage(requireActivity())
    }

    override fun createListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {

        initBannerAdapter()

        return bannerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two spans per row, with column widths decided by BannerSpanSizeLookup.
        return GridLayoutManager(context, 2, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = BannerSpanSizeLookup()
        }
    }

    /**
     * 创建分页适配器
     *
     * @param fragment 载体容器
     */
    override fun createBannersAdapter(fragment: Fragment): BaseBannersAdapter {
        // Built on the first call only; later calls return that same adapter even when another
        // fragment is passed.
        if (categoriesAdapter == null) {
            categoriesAdapter = Rec3BannerAdapter(
                viewModel.tabItems, fragment
            )
        }

        return categoriesAdapter as BaseBannersAdapter
    }

    private fun initBannerAdapter() {
        if (bannerAdapter == null) bannerAdapter =
            StateAdapter().apply {
                addLoadStateListener {
                    onLoadStatesChanged(it)
                }
            }
    }

    override fun initData() {

    }

    override fun onExtCreated() {
        super.onExtCreated()

        // Stops the refresh spinner, unregisters the launcher from onCreate, then clears the
        // current item and both adapters.
        getRefreshLayout().isRefreshing = false
        vipViewingCardLauncher.unregister()

        viewModel.clearCurrentItem()

        bannerAdapter?.reset()
        categoriesAdapter?.clearItems()
    }

    override fun showVipViewingCard(position: Int) {
        // Passes the launcher, translated string 30746, the current item id and the clicked
        // position to the account service.
        ModuleManager.getInstance().getModule(AccountService::class.java).run {
            openVipViewingCard(
                this@SCMangaBanner3Fragment,
                0,
                vipViewingCardLauncher,
                AppInitializer.getTranslatedString(30746),
                viewModel.getCurrentId(),
                position
            )
        }
    }

    override fun hasBanners(): Boolean {
        return BookDataStore.getInstance().hasBanners()
    }

    class BannerSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            // Example: with the hint shown, position 0 spans SPAN_COUNT = 2 columns and position 1
            // takes one; without the hint, every position takes one.
            return if (StateAdapter.isHintShown() && position == 0) {
                SPAN_COUNT
            } else 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because registerForActivityResult must be called before
        // the fragment reaches STARTED.
        callback =
            ActivityResultCallback<ActivityResult> { handleActivityResultData(it) }
        vipViewingCardLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            callback
        )
    }

    private fun handleActivityResultData(result: ActivityResult) {
    }

    companion object {
        private const val SPAN_COUNT = 2
    }
}
