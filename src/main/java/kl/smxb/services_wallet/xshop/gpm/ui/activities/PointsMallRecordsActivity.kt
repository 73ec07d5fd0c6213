/*
 * Shows the points-exchange records as a paged list. onInitView binds the views, wires the
 * listeners and then builds the adapter, which starts the load. viewModel.pagingFlow is collected
 * into the adapter for as long as the activity lives. The adapter's CombinedLoadStates drive the
 * bottom progress bar and the failure view, and the retry callback goes back through
 * rvAdapter.retry().
 */
package kl.smxb.services_wallet.xshop.gpm.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.res.StringTable
import app.ui.activity.PortraitActivity
import androidx.recyclerview.widget.DividerItemDecoration as ListDividerDecoration
import app.core.feature.R
import app.core.feature.shop.points.mall.adapter.PointsMallRecordsAdapter
import xshop.pointsmall.viewmodel.PointsMallViewModel
import com.google.android.material.progressindicator.LinearProgressIndicator
import kl.smxb.base.ui.loading.SCLoadingView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 积分兑换记录界面
 */
class PointsMallRecordsActivity : PortraitActivity() {
    companion object {
        /**
         * Opens the screen with an explicit Intent and passes no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PointsMallRecordsActivity::class.java))
        }
    }

    // 控件声明
    private lateinit var tvNavBack: ImageView
    private lateinit var tvNavTitle: TextView
    private lateinit var tvNavMoreAction: TextView
    private lateinit var rvDataList: RecyclerView
    private lateinit var rbLoading: SCLoadingView
    private lateinit var progressBar: LinearProgressIndicator
    private lateinit var rvAdapter: PointsMallRecordsAdapter
    private lateinit var rvLayoutManager: LinearLayoutManager

    /**
     * Lazy, so the ViewModel is created on first use in setupListeners and kept by the provider
     * across configuration changes.
     */
    private val viewModel: PointsMallViewModel by lazy {
        ViewModelProvider(this)[PointsMallViewModel::class.java]
    }

    fun onPreInit(savedInstanceState: Bundle) {}

    fun onPostInit(savedInstanceState: Bundle) {}

    override fun needsFullscreen(): Boolean = false

    /**
     * Order matters: initViews must run first because the later steps read lateinit views.
     * rvAdapter is only read inside the retry lambda, so building it after setupListeners is fine.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_points_mall_records)
        initViews()
        setupListeners()
        setupAdapter()
        barColor.applyTo(this)
    }

    private fun addItemDecoration() {
        // 1 is the vertical orientation constant. Each call adds another decoration, so calling
        // this twice would draw dividers twice.
        rvDataList.addItemDecoration(
            ListDividerDecoration(
                rvDataList.context,
                1
            )
        )
    }

    private fun initViews() {
        tvNavBack = findViewById(R.id.nbhhm)
        tvNavTitle = findViewById(R.id.tcsczemg)
        tvNavMoreAction = findViewById(R.id.vngehrndqoc)
        rvDataList = findViewById(R.id.killwml)
        rbLoading = findViewById(R.id.rylbn)
        progressBar = findViewById(R.id.scjpzmf)
        // INVISIBLE keeps the action's space in the nav bar, so the title does not shift.
        tvNavMoreAction.visibility = View.INVISIBLE
    }

    private fun loadRecords() {
        val pagingFlow = viewModel.pagingFlow
        // loadRecords is called once, and collect runs until lifecycleScope is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            // 在 Main 线程中确保 Flow 收集
            withContext(Dispatchers.Main.immediate) {
                pagingFlow.collect { pagingData ->
                    // 更新 RecyclerView 数据
                    rvAdapter.submitData(pagingData)
                }
            }
        }
    }

    private fun setupAdapter() {
        tvNavTitle.text = StringTable.lookup(60214)
        rvLayoutManager = LinearLayoutManager(this)
        rvAdapter = PointsMallRecordsAdapter()
        rvDataList.layoutManager = rvLayoutManager
        rvDataList.adapter = rvAdapter

        // The listener fires on every load-state change, including the first refresh.
        rvAdapter.addLoadStateListener { loadStates ->
            updateLoadState(loadStates)
        }

        // The loading view shows before collection starts, so the initial fetch is covered.
        rbLoading.showLoading()
        loadRecords()
        addItemDecoration() // 添加列表分割线
    }

    private fun setupListeners() {
        tvNavBack.setOnClickListener {
            finish()
        }

        // true maps to showDelayed. Any false value shows the failure view.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                rbLoading.showDelayed()
            } else {
                rbLoading.showFailure()
            }
        }

        // retry() only re-runs failed page loads, so the loading view is shown first.
        rbLoading.setRetryCallback {
            rbLoading.showLoading()
            rvAdapter.retry()
        }
    }

    /**
     * 处理数据加载状态（核心区分逻辑）
     */
    private fun updateLoadState(loadStates: CombinedLoadStates) {
        // 1. 加载更多中（append 状态为 Loading，且 prepend 已到达末尾）
        if (loadStates.append is LoadState.Loading && loadStates.prepend.endOfPaginationReached) {
            // With append Loading and prepend at its end, the bar shows and the later checks are
            // skipped.
            progressBar.visibility = View.VISIBLE
            return
        }

        // 2. 加载错误（refresh 状态为 Error，列表为空时显示失败）
        if (loadStates.refresh is LoadState.Error) {
            // snapshot() holds the items loaded so far. If any exist, the list stays visible
            // instead of the failure view.
            val emptyData = rvAdapter.snapshot().isEmpty()
            if (emptyData) {
                rbLoading.showFailure()
            }
            // Returning here leaves the progress bar in whatever state it had.
            return
        }

        // 3. 其他状态隐藏进度条
        progressBar.visibility = View.GONE
    }
}
