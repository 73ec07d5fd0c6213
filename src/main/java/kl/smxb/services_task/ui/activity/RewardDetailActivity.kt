/*
 * Shows a list of reward groups with a back button. Setup asks TaskGroupViewModel to refresh its
 * groups, binds the views, then observes the view model's loading state. Each emitted state drives
 * the loading view. When the state is true, the RecyclerView is rebuilt from the view model's
 * current group list through InviteRewardAdapter.
 */
package kl.smxb.services_task.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.activity.PortraitActivity
import app.core.base.text.StringPool
import app.core.task.R
import app.task.adapter.InviteRewardAdapter
import app.task.viewmodel.TaskGroupViewModel
import kl.smxb.base.ui.loading.SCLoadingView

class RewardDetailActivity : PortraitActivity() {

    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: SCLoadingView

    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so the same
     * instance is returned across configuration changes.
     */
    val viewModel by lazy {
        ViewModelProvider(this)[TaskGroupViewModel::class.java]
    }

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)

        setContentView(R.layout.activity_reward_detail)
        barColor.applyTo(this)

        // The refresh is started before the views are bound. The screen itself changes only when
        // loadingState emits to the observer registered below.
        viewModel.refreshGroups()

        initViews()
        observeViewModel()
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(outState: Bundle) {}

    fun initViews() {
        backButton = findViewById(R.id.btn_back)
        titleView = findViewById(R.id.tv_title)
        titleView.text = StringPool.get(60477)
        recyclerView = findViewById(R.id.recycler_view_group_list)
        loadingView = SCLoadingView(this, null)
        loadingView = findViewById(R.id.loading_view)
        // Stays in the loading state until the first loadingState value reaches
        // handleRewardsChanged.
        loadingView.showLoading()

        backButton.setOnClickListener { onBackClicked(it) }
    }

    fun observeViewModel() {
        viewModel.loadingState.observe(this) {
            handleRewardsChanged(it)
        }
    }

    /**
     * A true value with an empty group list still shows failure, while a non-empty list shows the
     * delayed state. In both true cases the list is rebuilt, so an empty adapter replaces any
     * earlier rows. False always shows failure and leaves the current adapter in place.
     */
    private fun handleRewardsChanged(isLoading: Boolean) {
        if (isLoading) {
            if (viewModel.getGroupList().isEmpty()) {
                loadingView.showFailure()
            } else {
                loadingView.showDelayed()
            }
            // A new layout manager and adapter are created on every true emission instead of
            // updating the existing adapter.
            recyclerView.layoutManager = LinearLayoutManager(this)
            val groups = viewModel.getGroupList()
            val adapter = InviteRewardAdapter(this, R.layout.item_reward_detail, groups)
            recyclerView.adapter = adapter
        } else {
            loadingView.showFailure()
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
