/*
 * Shows one book's chapters as a vertical scrolling list, with a RecyclerView fed by
 * MangaReadingViewModel. createExtView builds the adapter, subscribes to the view model's chapter
 * list and then calls refreshData, so results reach the adapter through the observer. The
 * viewReady flag is set only after the adapter exists, so setMosaicEnabled and
 * notifyAdapterChanged can be called earlier without touching an uninitialized adapter. The result
 * launcher is registered in onCreate, before the view exists, and a RESULT_OK return from the VIP
 * card screen redraws the list.
 */
package kl.smxb.m_manga.ui.fragments.reading

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import app.auth.settings.AccountService
import app.auth.settings.ReadingPageHost
import app.modules.core.component.module.services.auth.settings.VipViewingCardNavigator
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.manga.chapters.ReadingStreamAdapter
import app.manga.viewmodel.MangaReadingViewModel
import app.module.ModuleManager

import app.modules.manga.LayoutIds
import app.modules.manga.ViewIds

import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.m_manga.ui.activities.SCMangaBookReadingActivity

class SCReadingStreamFragment : BaseExtFragment(), ReadingPageHost {

    private val viewModel: MangaReadingViewModel by lazy { ViewModelProvider(this).get(MangaReadingViewModel::class.java) }
    override fun getLayoutId(): Int = LayoutIds.readingStream

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ReadingStreamAdapter
    /**
     * Read when the adapter is built and when the VIP card opens, so it must be set before
     * createExtView runs for the adapter to get it.
     */
    var bookId: String = ""

    private var viewReady = false
    private var mosaicEnabled = false


    /**
     * Before the view exists the value is only stored, and createExtView passes it to the new
     * adapter; afterwards it goes to the adapter at once.
     */
    fun setMosaicEnabled(enabled: Boolean) {
        mosaicEnabled = enabled
        if (viewReady) {
            adapter.setUnlockState(enabled)
        }
    }

    fun reload() {
        scrollToTopAndLoad()
    }

    override fun initData() {}

    private lateinit var refreshLayout: SwipeRefreshLayout

    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>

    /**
     * @return 返回生成的view
     */
    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflateRootView(inflater, container, savedInstanceState)
        recyclerView = view.findViewById(ViewIds.recyclerView)
        refreshLayout = view.findViewById(ViewIds.refreshLayout)

        layoutManager = LinearLayoutManager(context)
        adapter = ReadingStreamAdapter(bookId, 0)
        adapter.setMosaicClick(::onMosaicViewTaped)
        adapter.setUnlockState(mosaicEnabled)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)

        setupListeners()

        scrollToTopAndLoad()

        // This is set last, so the guarded adapter calls only run once the adapter is built and
        // attached to the RecyclerView.
        viewReady = true

        return view
    }

    override fun onFirstResume() {
        super.onFirstResume()
    }

    private fun setupListeners() {
        // The observer is bound to the view lifecycle, so it stops with the view; an empty list
        // keeps the rows already shown and only shows a toast.
        viewModel.chapters.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                adapter.setData(list)
                notifyAdapterChanged()
            } else {
                ToastHelper.showToast(requireContext(), AppInitializer.getTranslatedString(60011))
            }
        }

        refreshLayout.setOnRefreshListener {
            // After one second the spinner is cleared and the host activity is asked to retry, but
            // only if the fragment is still added and the activity is alive and is an
            // SCMangaBookReadingActivity; this fragment's view model is not refreshed here.
            refreshLayout.postDelayed({
                if (isDetached || !isAdded) return@postDelayed
                refreshLayout.isRefreshing = false

                val activity = activity
                val isFinishingOrDestroyed = activity == null || activity.isFinishing || activity.isDestroyed
                if (!isFinishingOrDestroyed && isAdded) {
                    if (activity is SCMangaBookReadingActivity) {
                        activity.retryLoading()
                    }
                }
            }, 1000L)
        }
    }

    /**
     * Scrolls back to the first row before asking for data, so reloaded content starts at the top.
     */
    private fun scrollToTopAndLoad() {
        recyclerView.scrollToPosition(0)
        viewModel.refreshData()
    }

    private lateinit var resultCallback: ActivityResultCallback<ActivityResult>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultCallback = ActivityResultCallback { result: ActivityResult -> handleResult(result) }
        // AndroidX requires registration before the fragment is started, which is why this happens
        // in onCreate and not when the button is tapped.
        vipViewingCardLauncher = registerForActivityResult(StartActivityForResult(), resultCallback)
    }

    /**
     * The launcher is passed along so the VIP card screen's result comes back to handleResult.
     */
    override fun openVipViewingCard(page: Int) {
        val accountSystemModule = ModuleManager.getInstance().getModule(AccountService::class.java)
        accountSystemModule.launchVipCard(
            this,
            0,
            vipViewingCardLauncher,
            AppInitializer.getTranslatedString(30746),
            viewModel.getBookTitle(bookId),
            page
        )

    }

    fun notifyAdapterChanged() {
        if (viewReady) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun onMosaicViewTaped() {
        val navigator = ModuleManager.getInstance().getModule(
            VipViewingCardNavigator::class.java
        )
        navigator.navigate(requireActivity(), this, 18)
    }

    private fun handleResult(result: ActivityResult) {
        // Only RESULT_OK reaches adapter.notifyDataSetChanged(); any other result leaves the list untouched.
        if (result.resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged()
        }
    }
}
