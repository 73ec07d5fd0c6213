/*
 * Lists newcomer tasks and reacts to taps on each row's action view, either opening a flow chosen
 * by task type or starting a reward claim through the activity-shared view model. A claim shows a
 * loading dialog and sets a pending flag. The reward-state observer handles an emission only while
 * that flag is set, then shows a reward dialog and updates the clicked row, or falls back to the
 * base error handling. The task list and adapter are built once per fragment instance and reused
 * when the view is rebuilt, and rows are patched in place on resume.
 */
package kl.smxb.services_task.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import app.core.resources.AppInitializer
import app.module.permission.PermissionModule
import app.auth.settings.AccountService
import app.auth.settings.SettingsView
import app.auth.settings.TimeTracker
import app.module.ModuleManager
import app.modules.task.IdRes
import app.modules.task.InviteTaskResources
import app.task.model.TaskInfo
import app.task.adapter.TaskAdapter
import app.task.adapter.base.BaseListAdapter
import kl.smxb.services_task.ui.activity.TaskCenterActivity
import kl.smxb.services_task.ui.fragment.base.BaseTaskFragment

class NewcomerFragment : BaseTaskFragment(), BaseListAdapter.OnItemClickListener, MessageDialog.CheckInListener {

    /**
     * This is the same list instance handed to the adapter, so edits to its items here appear once
     * notifyItemChanged is called for that row.
     */
    private var tasks: List<TaskInfo>? = null
    private var taskAdapter: TaskAdapter? = null
    private lateinit var loadingDialog: LoadingDialog
    private var rewardDialog: MessageDialog? = null
    /**
     * Row of the last tapped action; the claim result later updates this row, so it must stay the
     * same between the tap and the result.
     */
    private var clickedPosition = 0
    /**
     * Set when a claim starts and cleared by the first reward-state emission after it, so
     * emissions not caused by a tap here are ignored.
     */
    private var claimPending = false

    private lateinit var callback: ActivityResultCallback<ActivityResult>
    /**
     * Registered in onCreate and handed to the VIP card flow for task type 7.
     */
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>

    /**
     * Runs for a reward-state emission that follows a claim started here. The loading dialog shown
     * when the claim started is dismissed first on both success and failure.
     */
    private fun onClaimResult(success: Boolean) {
        loadingDialog.dismiss()

        if (success) {
            taskViewModel.markRewardClaimed()

            val reward = taskViewModel.getRewardInfo()
            rewardDialog = MessageDialog(requireContext(), 4).apply {
                setTitle(AppInitializer.getTranslatedString(60065))
                setTip(AppInitializer.getTranslatedString(60067))
                setIconUrl(reward?.rewardIcon)
                setReward(reward?.rewardName!!)

                // Reward type 0 shows the dialog without the check-in step; any other type
                // requires it and routes the check-in tap to onCheckIn.
                if (reward?.rewardType == 0) {
                    setRequiresCheckIn(false)
                } else {
                    setRequiresCheckIn(true)
                    setCheckInListener(this@NewcomerFragment)
                }

                show()

                (requireActivity() as TaskCenterActivity).also {
                    // Refreshes the host activity's points from the start time held by the
                    // TimeTracker module.
                    it.setPoints(ModuleManager.getInstance().getModule(TimeTracker::class.java).startMillis)
                }
            }

            // Status 2 matches neither branch in onItemClick, so further taps on this row do
            // nothing.
            tasks!![clickedPosition].rewardStatus = 2
            taskAdapter?.notifyItemChanged(clickedPosition)
        } else {
            handleTaskError()
        }
    }

    /**
     * Called from the reward dialog when check-in is required; it opens the settings about screen
     * and then closes the task center activity.
     */
    override fun onCheckIn() {
        ModuleManager.getInstance().getModule(SettingsView::class.java).showAbout(requireActivity())
        requireActivity().finish()
    }

    override fun onItemClick(view: View, position: Int) {
        // Only taps on the action view inside a row count; taps elsewhere in the row are ignored.
        if (view.id != IdRes.taskAction) return

        clickedPosition = position
        val task = tasks!![position]

        // Status 0 opens a flow picked by task type, status 1 starts a claim, and any other status
        // does nothing; for example, a row with status 1 and a null id starts the task with an
        // empty id.
        when (task.rewardStatus) {
            0 -> {
                when (task.taskType) {
                    7 -> {
                        ModuleManager.getInstance().getModule(AccountService::class.java).launchVipCard(
                            this@NewcomerFragment,
                            1,
                            vipViewingCardLauncher,
                            AppInitializer.getTranslatedString(30853),
                            AppInitializer.getTranslatedString(30854),
                            105
                        )
                    }
                    6 -> {
                        ModuleManager.getInstance().getModule(PermissionModule::class.java)
                            .hideDialog(requireActivity(), 10000)
                    }
                    8 -> {
                        ModuleManager.getInstance().getModule(PermissionModule::class.java)
                            .onActivityPause(requireActivity())
                    }
                }
            }

            1 -> {
                loadingDialog = LoadingDialog(requireContext()).apply {
                    setText(AppInitializer.getTranslatedString(60092))
                    show()
                }
                // The flag is set before startTask so that a result emitted right away is still
                // handled.
                claimPending = true
                taskViewModel.startTask(task.taskId ?: "", 1)
            }
        }
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        taskViewModel.loadTasks()

        // Each of the first three rows is forced to status 1 with one completion when the view
        // model reports it ready; for example, if only isTask1Ready is true, only row 1 changes
        // and is redrawn.
        if (taskViewModel.isTask0Ready()) {
            tasks?.get(0)?.rewardStatus = 1
            tasks?.get(0)?.taskNowCompleteNum = 1
            taskAdapter?.notifyItemChanged(0)
        }
        if (taskViewModel.isTask1Ready()) {
            tasks?.get(1)?.rewardStatus = 1
            tasks?.get(1)?.taskNowCompleteNum = 1
            taskAdapter?.notifyItemChanged(1)
        }
        if (taskViewModel.isTask2Ready()) {
            tasks?.get(2)?.rewardStatus = 1
            tasks?.get(2)?.taskNowCompleteNum = 1
            taskAdapter?.notifyItemChanged(2)
        }
    }

    override fun <VH : RecyclerView.ViewHolder> getTaskAdapter(): RecyclerView.Adapter<VH> {
        // Unchecked cast to the caller's view-holder type; the base class requests the plain
        // ViewHolder type.
        return taskAdapter as RecyclerView.Adapter<VH>
    }

    override fun onBindListeners() {
        taskAdapter?.setItemClickListener(this)
    }

    override fun onRootViewCreated(rootView: View) {
        super.onRootViewCreated(rootView)
        // The adapter outlives view recreation, so the list is fetched only the first time, while
        // initTasks, onVisible and the observer run for each new view.
        if (taskAdapter == null) {
            tasks = taskViewModel.getTasks()
            taskAdapter = TaskAdapter(requireContext(), InviteTaskResources.itemTask, tasks)
        }
        taskViewModel.initTasks()
        onVisible()
        observeRewardState()
    }

    private fun observeRewardState() {
        // Bound to the view's lifecycle, so the observer is removed with the view and added again
        // in the next onRootViewCreated.
        taskViewModel.rewardState.observe(viewLifecycleOwner) { success ->
            if (claimPending) {
                claimPending = false
                onClaimResult(success)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { result ->
            onResultReceived(result)
        }
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment is started.
        vipViewingCardLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    fun onResultReceived(result: ActivityResult) {
    }
}
