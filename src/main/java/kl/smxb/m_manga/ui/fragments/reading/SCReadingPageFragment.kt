/*
 * A reading-page fragment that shows chapter pages in a ViewPager2, filled by ReadingStreamAdapter
 * from the chapters LiveData of a fragment-scoped MangaReadingViewModel. createExtView builds the
 * views and adapter, applies the stored lock and layout direction, starts observing, then triggers
 * refreshData. Pull-to-refresh waits one second and asks the hosting SCMangaBookReadingActivity to
 * retry loading. VIP results return through a launcher registered in onCreate, and RESULT_OK
 * redraws the pages. bookId and the layout direction should be set before the view is created,
 * because both are read only while it is built.
 */
package kl.smxb.m_manga.ui.fragments.reading

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.module.ModuleManager
import app.auth.settings.AccountService
import app.auth.settings.ReadingPageHost
import app.modules.base.infra.router.services.account.member.UnlockService
import app.session2.SessionManager
import app.core.resources.AppInitializer
import app.core.ToastHelper
import app.modules.manga.R
import app.manga.chapters.ReadingStreamAdapter
import app.manga.viewmodel.MangaReadingViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.m_manga.ui.activities.SCMangaBookReadingActivity

/**
 * 閱讀頁面切片
 */
class SCReadingPageFragment : BaseExtFragment(), ReadingPageHost {

    private lateinit var content: ViewPager2
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Built in createExtView; updateAdapterLock checks isInitialized because it may be called
     * before then.
     */
    private lateinit var normalListAdapter: ReadingStreamAdapter
    /**
     * False until the first chapters emission; until then refreshAdapterIfLoaded does nothing.
     */
    private var dataLoaded = false
    /**
     * Holds the lock state requested before the adapter exists, so createExtView can apply it.
     */
    private var adapterLock = false
    /**
     * Created on first use and scoped to this fragment, so it survives view recreation but not the
     * fragment.
     */
    private val pageViewModel by lazy { ViewModelProvider(this)[MangaReadingViewModel::class.java] }
    private lateinit var callback: ActivityResultCallback<ActivityResult>
    override fun onResetState() {}
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>

    /**
     * Read when the adapter is constructed and when the VIP page is opened.
     */
    var bookId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, as the Activity Result API requires, and routed to
        // onUnlockResult.
        callback = ActivityResultCallback { result -> onUnlockResult(result) }
        val contact= ActivityResultContracts.StartActivityForResult()
        vipViewingCardLauncher = registerForActivityResult(contact,callback)
    }
    override fun getLayoutId() = R.layout.frag_reading_page
    /**
     * -1 means never set and is treated like 0, left-to-right.
     */
    private var layoutDirection = -1

    override fun createExtView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val v = inflateRootView(inflater, group, bundle)

        // 初始化ViewPager2和相關視圖
        content = v.findViewById(R.id.m_manga_reading_recyclerview)
        refreshLayout = v.findViewById(R.id.refreshLayout)
        val layoutManager = LinearLayoutManager(context)

        // 初始化適配器
        normalListAdapter = ReadingStreamAdapter(bookId, 1)
        // Mosaic taps open the unlock page via onMosaicViewTaped.
        normalListAdapter.setOnMosaicViewTapListener(::onMosaicViewTaped)
        normalListAdapter.setLocked(adapterLock)

        applyLayoutDirection(content)

        content.setAdapter(normalListAdapter)

        // Must run after refreshLayout is assigned, since observeData attaches the refresh
        // listener to it.
        observeData()
        loadInitialPage()

        return v
    }

    override fun onFirstResume() {
        super.onFirstResume()
    }

    // ==========================================
    // 初始化相關方法
    // ==========================================
    private fun applyLayoutDirection(pager: ViewPager2) {
        // -1 and 0 give LTR and 1 gives RTL; updateLayoutDirection only stores 0 or 1, so the
        // throwing branch is not reached through it.
        val dir = when (layoutDirection) {
            -1, 0 -> View.LAYOUT_DIRECTION_LTR
            1 -> View.LAYOUT_DIRECTION_RTL
            else -> throw IllegalStateException()
        }

        pager.setLayoutDirection(dir)
    }
    // ✅ 用于手动拉动刷新时刷新数据与内容
    private fun observeData() {
        getViewModel().chapters.observe(viewLifecycleOwner) { pages ->
            dataLoaded = true
            // dataLoaded is set even for an empty list, so refreshAdapterIfLoaded works after an
            // empty load; an empty list keeps the previous pages and only shows the 60011 message.
            if (pages.isNotEmpty()) {
                // dataLoaded is already true here, so the following call always notifies the
                // adapter.
                normalListAdapter.setPages(pages)
                refreshAdapterIfLoaded()
            } else {
                ToastHelper.showToast(
                    requireContext(),
                    AppInitializer.getTranslatedString(60011)
                )
            }
        }

        // ✅ 手动拉动刷新回调
        refreshLayout.setOnRefreshListener {
            // Runs 1000 ms later, by which time the fragment may be detached, hence the checks
            // inside.
            refreshLayout.postDelayed({
                // ✅ 安全检查：如果Fragment已经detached或不再可见，直接返回
                if (isDetached || !isAdded) {
                    return@postDelayed
                }

                refreshLayout.isRefreshing = false   // 关闭刷新动画

                // ✅ 更安全的 Activity 检查
                val activity = activity
                // A null activity counts as both finishing and destroyed, so no retry happens.
                val isFinishing = activity?.isFinishing ?: true
                val isDestroyed = activity?.isDestroyed ?: true

                // With any other host activity, only the refresh animation is stopped.
                if (!isFinishing && isAdded && !isDestroyed && activity is SCMangaBookReadingActivity) {
                    // 确保 Activity 可见后再调用
                    activity.retryLoading()
                }
            }, 1000)
        }
    }

    private fun loadInitialPage() {
        // Jumps to the first page without animation before refetching; reloadPages reuses this
        // path.
        content.setCurrentItem(0, false)
        getViewModel().refreshData()
    }

    private fun getViewModel(): MangaReadingViewModel {
        return pageViewModel
    }


    // ==========================================
    // 更新狀態相關方法
    // ==========================================

    override fun showVipViewingCard(pagePosition: Int) {
        val accountService = ModuleManager.getInstance().getService(AccountService::class.java)
        // This local shadows the bookId property; the title returned by the view model is what
        // openVipPage receives.
        val bookId = getViewModel().getBookTitle(bookId)

        accountService.openVipPage(
            this,
            0,
            vipViewingCardLauncher,
            AppInitializer.getTranslatedString(30746),
            bookId,
            pagePosition
        )
    }

    /**
     * Public so callers can force a redraw, but it is ignored until data has arrived once.
     */
    fun refreshAdapterIfLoaded() {
        if (dataLoaded) {
            normalListAdapter.notifyDataSetChanged()
        }
    }

    private fun onMosaicViewTaped() {
        // Passes both the activity and this fragment to the unlock service along with the value
        // 16.
        ModuleManager.getInstance().getService(UnlockService::class.java)
            .openUnlockPage(
                requireActivity(),
                this,
                16
            )
    }

    // ==========================================
    // 回調處理方法
    // ==========================================
    private fun onUnlockResult(result: ActivityResult) {
        // Only RESULT_OK redraws the pages; a cancelled result leaves them unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            normalListAdapter.notifyDataSetChanged()
        }
    }

    // ==========================================
    // 工具方法
    // ==========================================
    fun reloadPages() {
        loadInitialPage()
    }

    // ==========================================
    // Setter 方法
    // ==========================================


    // ==========================================
    // 狀態更新方法（外部調用）
    // ==========================================
    fun updateAdapterLock(isLock: Boolean) {
        // Kept for the adapter built in createExtView; once the adapter exists, it applies at once.
        adapterLock = isLock
        // The lock applies to the adapter immediately once it exists; before that, adapterLock
        // carries it into createExtView.
        if (::normalListAdapter.isInitialized) normalListAdapter.setLocked(isLock)
    }

    fun updateLayoutDirection(direction: Int) {
        // For example, 2 maps to 1 (RTL), 1 maps to 0, and every other value maps to 0. The result
        // is not applied to the pager until createExtView runs again.
        layoutDirection = when (direction) {
            2 -> 1
            1 -> 0
            else -> 0
        }
        if (SessionManager.getInstance().isSupported) {
            // When the session reports isSupported, RTL is forced regardless of the requested
            // direction.
            layoutDirection = 1
        }
    }
}
