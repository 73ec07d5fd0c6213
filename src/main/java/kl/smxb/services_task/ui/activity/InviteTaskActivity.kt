/*
 * Runs the invite-friends screen, which loads three independent states from TaskListViewModel: the
 * invited-user list with its points value, whether the invite task is finished, and the
 * invite-link config. Each state arrives through a LiveData observer that only writes a field or
 * the views, so they can come back in any order. The share and link clicks read taskFinished and
 * claimData. Only when the task is finished and the config is present do they ask
 * InviteLinkGenerator for a link. The result comes back through a callback that either shares the
 * text or copies it. Rules open as a fragment in a container view, and back presses are held back
 * while a fragment is active.
 */
package kl.smxb.services_task.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kl.smxb.base.ui.DrawableTextView
import kl.smxb.base.ui.loading.SCLoadingView
import app.data.account.AccountManager
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.LoadingDialog
import app.ui.activity.PortraitActivity
import app.module.ModuleManager
import app.auth.settings.PointsMallModule
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.core.Clipboard
import app.core.FragmentTransactions
import app.core.ToastHelper
import app.ui.fragment.FragmentChecker
import kl.smxb.services_task.BackgroundRes
import kl.smxb.services_task.DrawableRes
import kl.smxb.services_task.IdRes
import kl.smxb.services_task.InviteTaskResources
import app.task.adapter.InviteRecordAdapter
import app.task.model.AfInviteLinkConfig
import app.invite.model.InvitedUserEntity
import kl.smxb.services_task.ui.fragment.invitetask.InvitationRulesFragment
import app.task.viewmodel.TaskListViewModel
import app.invite.InviteLinkGenerator
import app.share.ShareTextSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InviteTaskActivity : PortraitActivity(), View.OnClickListener {

    /**
     * Created on first access, scoped to this activity through ViewModelProvider, so the same
     * instance serves the refresh calls in initViews and the observers.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(TaskListViewModel::class.java)
    }

    private lateinit var ivBack: ImageView
    private lateinit var tvDrawable: DrawableTextView
    private lateinit var clLink: ConstraintLayout
    private lateinit var clShare: ConstraintLayout
    private lateinit var tipDialog: ConfirmDialog
    private lateinit var tvTitle: TextView
    private lateinit var tvInviteFriends: TextView
    private lateinit var tvInviteJoinTip: TextView
    private lateinit var tvInvitationRules: TextView
    private lateinit var tvPointsReward: TextView
    private lateinit var tvPointsValue: TextView
    private lateinit var tvPointsDes: TextView
    private lateinit var tvRewardDetails: TextView
    private lateinit var tvInvitedUser: TextView
    private lateinit var tvSeeMore: TextView
    private lateinit var tvLink: TextView
    private lateinit var tvShare: TextView
    private lateinit var rvInvitedRecord: RecyclerView
    private lateinit var SCLoadingView: SCLoadingView

    private lateinit var fragmentView: View
    private var rulesFragment: InvitationRulesFragment? = null
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Holds the full list from the last successful load. The adapter may be holding only a
     * four-item subList view of it until "see more" swaps the whole list in.
     */
    private var invitedUsers: MutableList<InvitedUserEntity> = mutableListOf()
    /**
     * Stays false until rewardState succeeds and the view model reports the task finished. It
     * gates both the share and link actions.
     */
    private var taskFinished = false
    /**
     * Stays null until claimState succeeds. It supplies the module id, channel and campaign for
     * link creation.
     */
    private var claimData: AfInviteLinkConfig? = null
    private lateinit var mAdapter: InviteRecordAdapter

    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        tvInvitationRules.setOnClickListener(this)
        tvDrawable.setOnClickListener(this)
        tvRewardDetails.setOnClickListener(this)
        tvSeeMore.setOnClickListener(this)
        clLink.setOnClickListener(this)
        clShare.setOnClickListener(this)
    }

    /**
     * Registered with the activity as lifecycle owner, so each callback is delivered only while
     * the activity is active, and the latest value is delivered once on attach.
     */
    private fun observeViewModel() {
        viewModel.loadingState.observe(this) { success ->
            onInvitedDataLoaded(success)
        }
        viewModel.rewardState.observe(this) { success ->
            onRewardStateChanged(success)
        }
        viewModel.claimState.observe(this) { success ->
            onInviteInfoChanged(success)
        }
    }

    override fun needsFullscreen() = false

    /**
     * initViews must run before observeViewModel and bindClickListeners because both touch
     * lateinit views; reading one before assignment throws UninitializedPropertyAccessException.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(InviteTaskResources.activity_invite_task)
        barColor.attach(this)
        initViews()
        observeViewModel()
        bindClickListeners()
    }

    private fun initViews() {
        ivBack = findViewById(IdRes.iv_back)
        tvTitle = findViewById(IdRes.tv_title)
        tvDrawable = findViewById(IdRes.tv_drawable)
        tvInviteFriends = findViewById(IdRes.tv_invite_friends)
        tvInviteJoinTip = findViewById(IdRes.tv_invite_join_tip)
        tvInvitationRules = findViewById(IdRes.tv_invitation_rules)
        tvPointsReward = findViewById(IdRes.tv_points_reward)
        tvPointsValue = findViewById(IdRes.tv_points_value)
        tvPointsDes = findViewById(IdRes.tv_points_des)
        tvRewardDetails = findViewById(IdRes.tv_reward_details)
        tvInvitedUser = findViewById(IdRes.tv_invited_user)
        tvSeeMore = findViewById(IdRes.tv_see_more)
        tvLink = findViewById(IdRes.tv_link)
        tvShare = findViewById(IdRes.tv_share)
        clLink = findViewById(IdRes.cl_link)
        clShare = findViewById(IdRes.cl_share)
        rvInvitedRecord = findViewById(IdRes.rv_invited_record)
        fragmentView = findViewById(IdRes.fragment_view)
        SCLoadingView = SCLoadingView(this, null)
        SCLoadingView = findViewById(IdRes.sc_loading_view)

        tvTitle.text = AppInitializer.getTranslatedString(60472)
        tvInviteFriends.text = AppInitializer.getTranslatedString(60472)
        tvInviteJoinTip.text = AppInitializer.getTranslatedString(60473)
        tvInvitationRules.text = AppInitializer.getTranslatedString(60474)
        tvPointsReward.text = AppInitializer.getTranslatedString(60475)
        tvPointsDes.text = AppInitializer.getTranslatedString(60476)
        tvInvitedUser.text = AppInitializer.getTranslatedString(60478)

        // When the session reports isSupported, the arrow goes in front of the label and the
        // reversed background is used. Otherwise the arrow trails the label.
        if (SessionManager.getInstance().isSupported) {
            tvRewardDetails.text = "<< " + AppInitializer.getTranslatedString(60477)
            tvSeeMore.text = "<< " + AppInitializer.getTranslatedString(60479)
            tvInvitationRules.background = ContextCompat.getDrawable(this, DrawableRes.bg_invitation_rules_reversed)
        } else {
            tvRewardDetails.text = AppInitializer.getTranslatedString(60477) + " >>"
            tvSeeMore.text = AppInitializer.getTranslatedString(60479) + " >>"
            tvInvitationRules.background = ContextCompat.getDrawable(this, DrawableRes.bg_invitation_rules)
        }

        tvLink.text = AppInitializer.getTranslatedString(60480)
        tvShare.text = AppInitializer.getTranslatedString(60481)
        tvDrawable.text = AppInitializer.getTranslatedString(60447)

        // Only the first drawable slot is replaced with the sized icon. The current top, right and
        // bottom drawables are passed back so they stay as they were.
        val google = tvDrawable.loadSizedDrawable(BackgroundRes.ic_google)
        tvDrawable.setDrawables(
            google,
            tvDrawable.drawableTop,
            tvDrawable.drawableRight,
            tvDrawable.drawableBottom
        )

        loadingDialog = LoadingDialog(this)
        loadingDialog.setText(AppInitializer.getTranslatedString(60092))
        // One dialog instance is built here and reused by both the share and link clicks.
        tipDialog = ConfirmDialog(this, 3506)
        // These three calls start the loads whose outcomes reach the observers. The loading view
        // stays in its loading state until onInvitedDataLoaded switches it.
        viewModel.refreshClaim()
        viewModel.refreshReward()
        viewModel.refreshLoading()
        SCLoadingView.showLoading()
    }

    /**
     * Sets the points value from getTimeLeft and binds the list. With 7 users, "see more" shows
     * and the adapter gets subList(0, 4). With 3 users, "see more" is hidden and the adapter gets
     * all three. An empty list or a failed load shows the failure state instead.
     */
    private fun onInvitedDataLoaded(success: Boolean) {
        if (success) {
            tvPointsValue.text = viewModel.getTimeLeft().toString()
            invitedUsers = viewModel.getTaskList() as MutableList<InvitedUserEntity>
            if (invitedUsers.isNotEmpty()) {
                tvSeeMore.visibility = if (invitedUsers.size > 4) View.VISIBLE else View.GONE
                SCLoadingView.showDelayed()
                rvInvitedRecord.layoutManager = LinearLayoutManager(this)
                // Only the first four records are listed until "see more" is tapped
                mAdapter = if (invitedUsers.size >= 4)
                    InviteRecordAdapter(
                        this,
                        InviteTaskResources.item_invited_user,
                        invitedUsers.subList(0, 4)
                    )
                else
                    InviteRecordAdapter(
                        this,
                        InviteTaskResources.item_invited_user,
                        invitedUsers
                    )
                rvInvitedRecord.adapter = mAdapter
            } else {
                SCLoadingView.showFailure()
            }
        } else {
            SCLoadingView.showFailure()
        }
    }

    private fun onRewardStateChanged(success: Boolean) {
        // A failed load resets the flag to false rather than keeping an earlier true.
        taskFinished = if (success) viewModel.isFinished() else false
    }

    /**
     * On failure the previous claimData is kept, which may still be null.
     */
    private fun onInviteInfoChanged(success: Boolean) {
        if (success) {
            this.claimData = viewModel.getTaskGroup()
        }
    }

    /**
     * The back press is swallowed while FragmentChecker reports an active fragment. Otherwise the
     * normal back handling runs.
     */
    override fun superOnBackPressed() {
        if (!FragmentChecker.hasActiveFragment(this))
            super.superOnBackPressed()
    }

    override fun onClick(view: View?) {
        when (view) {
            ivBack -> finish()
            tvInvitationRules -> {
                // Each tap builds a new fragment instance. The container is made visible before
                // the fragment is added into it.
                rulesFragment = InvitationRulesFragment()
                fragmentView.visibility = View.VISIBLE
                FragmentTransactions.addFragment(this, rulesFragment!!, IdRes.fragment_view)
            }
            tvRewardDetails -> startActivity(
                Intent(
                    this,
                    RewardDetailActivity::class.java
                )
            )
            tvDrawable -> ModuleManager.getInstance().getModule(PointsMallModule::class.java).openPage(this)
            // Hides the button and hands the adapter the full invitedUsers list.
            // notifyDataSetChanged then rebinds every row.
            tvSeeMore -> {
                tvSeeMore.visibility = View.GONE
                mAdapter.updateData(invitedUsers)
                mAdapter.notifyDataSetChanged()
            }
            clShare -> {
                // The order of checks matters. An unfinished task shows the tip dialog without a
                // cancel button. A missing config shows a toast. Only after both pass does the
                // loading dialog appear and the request start, with onAsyncResult as the callback.
                if (!taskFinished) {
                    tipDialog.setTitleText(AppInitializer.getTranslatedString(60010))
                    tipDialog.setTipText(AppInitializer.getTranslatedString(60505))
                    tipDialog.setShowCancel(false)
                    tipDialog.show()
                    return
                }
                if (claimData == null) {
                    ToastHelper.showToast(this, AppInitializer.getTranslatedString(60508))
                    return
                }
                loadingDialog.show()
                // The current account id is sent with the three config fields so the generated
                // link carries this user.
                val userId = AccountManager.getInstance().accountId
                InviteLinkGenerator.getInstance()
                    .createInviteLink(
                        this,
                        claimData!!.afInviteModuleId,
                        claimData!!.afInviteChannel,
                        claimData!!.afInviteCampaign,
                        userId,
                        ::onAsyncResult
                    )
            }
            // Uses the same gating as share, but the result goes to onLinkResult, which copies the
            // link instead of sharing it.
            clLink -> {
                if (!taskFinished) {
                    tipDialog.setTitleText(AppInitializer.getTranslatedString(60010))
                    tipDialog.setTipText(AppInitializer.getTranslatedString(60505))
                    tipDialog.setShowCancel(false)
                    tipDialog.show()
                    return
                }
                if (claimData == null) {
                    ToastHelper.showToast(this, AppInitializer.getTranslatedString(60508))
                    return
                }
                loadingDialog.show()
                val accountId = AccountManager.getInstance().accountId
                InviteLinkGenerator.getInstance()
                    .createInviteLink(
                        this,
                        claimData!!.afInviteModuleId, claimData!!.afInviteChannel,
                        claimData!!.afInviteCampaign, accountId,
                        ::onLinkResult
                    )
            }
        }
    }

    /**
     * Runs its work on the main dispatcher through lifecycleScope, so it is cancelled if the
     * activity is destroyed first. The loading dialog is dismissed on both outcomes. Success hands
     * the link text to ShareTextSender, and failure shows a toast.
     */
    private fun onAsyncResult(success: Boolean, result: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            loadingDialog.dismiss()
            if (success) {
                ShareTextSender.getInstance().shareText(this@InviteTaskActivity, result)
            } else {
                ToastHelper.showToast(this@InviteTaskActivity, AppInitializer.getTranslatedString(60507))
            }
        }
    }

    /**
     * Both hooks are left empty, so no state is restored here and no data is loaded in them.
     */
    override fun onRestoreState(savedInstanceState: Bundle) {}
    override fun onInitData(savedInstanceState: Bundle) {}

    /**
     * On success the link goes to the clipboard rather than a share sheet. Failure shows the same
     * toast as the share path.
     */
    private fun onLinkResult(success: Boolean, result: String) {
        // The result may arrive off the main thread, so the UI work is posted back to it
        lifecycleScope.launch(Dispatchers.Main) {
            loadingDialog.dismiss()
            if (success) {
                Clipboard.copyToClipboard(this@InviteTaskActivity, result)
            } else {
                ToastHelper.showToast(this@InviteTaskActivity, AppInitializer.getTranslatedString(60507))
            }
        }
    }
}
