/*
 * Shows the daily task list inside TaskCenterActivity and drives each task's start, claim and
 * countdown flow. The list and adapter come from taskViewModel once, are then changed in place,
 * and rows are redrawn with notifyItemChanged. Tapping a row's action either starts the task or
 * sends a reward request, and the rewardState observer handles the result; claimPending and
 * currentPosition link the two. The host activity calls showDialog to advance the selected task's
 * count, which may start a countdown shown in the row. onRootViewCreated must run first because it
 * assigns the lateinit activity and linkDialog.
 */
package kl.smxb.services_task.ui.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth.settings.SettingsView
import app.auth.settings.TimeTracker
import app.core.TimeUtil
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.module.permission.PermissionModule
import app.task.adapter.TaskAdapter
import app.task.adapter.base.BaseListAdapter
import app.task.dialog.InviteDialogShower
import app.task.model.TaskInfo
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import app.lib.task.IdRes
import app.lib.task.InviteTaskResources
import kl.smxb.services_ad.ui.PAGRewardAdActivity
import kl.smxb.services_task.ui.activity.InviteTaskActivity
import kl.smxb.services_task.ui.activity.TaskCenterActivity
import kl.smxb.services_task.ui.fragment.base.BaseTaskFragment

class DailyFragment : BaseTaskFragment(), BaseListAdapter.OnItemClickListener,
    MessageDialog.CheckInListener, InviteDialogShower, ConfirmDialog.ConfirmListener {

    private var taskAdapter: TaskAdapter? = null
    /**
     * Holds the same list object that the adapter shows, so edits made here appear after a
     * notifyItemChanged.
     */
    private var taskList: MutableList<TaskInfo>? = null
    
    private var rewardDialog: MessageDialog? = null
    /**
     * This is the row last tapped, and the reward observer and showDialog both read it. A claim
     * result is therefore applied to whichever row was tapped most recently.
     */
    private var currentPosition: Int = 0
    private lateinit var activity: TaskCenterActivity
    private lateinit var linkDialog: ConfirmDialog
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Set only just before requestTaskReward. A rewardState value that arrives while this is false
     * is ignored.
     */
    private var claimPending = false

    override fun onBindListeners() {
        // Uses activity, so it throws if onRootViewCreated has not yet assigned it.
        taskAdapter?.setItemClickListener(this)
        activity.setAdCompletedUpdateTaskUi(this)
    }

    override fun onRootViewCreated(rootView: View) {
        super.onRootViewCreated(rootView)
        activity = requireActivity() as TaskCenterActivity
        // The adapter is built only once, so it and its list survive when the view is recreated.
        if (taskAdapter == null) {
            taskList = taskViewModel.getTaskList()
            taskAdapter = TaskAdapter(requireContext(), InviteTaskResources.taskItemLayout, taskList)
        }
        // Tag 3512 is the value that onConfirm checks before acting.
        linkDialog = ConfirmDialog(activity, 3512)
        // activity must already be assigned here, because onVisible and autoClaimPendingReward may
        // use it.
        onVisible()
        autoClaimPendingReward(activity)
        observeRewardState()
    }

    /**
     * 查找奖励任务，广告任务
     */
    private fun findRewardPosition(taskList: MutableList<TaskInfo>) : Int {
        // Scans every index and keeps the last one with taskType 9. It falls back to 0 when none
        // matches, so callers must check the type again.
        var position = 0
        for (i in taskList.indices) {
            if (taskList[i].taskType == 9) {
                position = i
            }
        }
        return position
    }

    private fun observeRewardState() {
        taskViewModel.rewardState.observe(viewLifecycleOwner) { isSuccess ->
            if (!claimPending) return@observe
            // Clearing the flag first means a second delivery of the same value is dropped.
            claimPending = false
            // loadingDialog is lateinit. It is safe to dismiss here because it is assigned in
            // onItemClick before claimPending becomes true.
            loadingDialog.dismiss()
            if (isSuccess){
                taskViewModel.resetRewardState()
                val currentReward = taskViewModel.getCurrentReward()
                rewardDialog = MessageDialog(requireContext(), 4).apply {
                    setTitle(AppInitializer.getTranslatedString(60065))
                    setTip(AppInitializer.getTranslatedString(60067))
                    setIconUrl(currentReward?.rewardIcon)
                    setReward(currentReward?.rewardName!!)
                    // When rewardType is 0 the dialog shows no check-in step. For any other value,
                    // check-in calls back onCheckIn.
                    if (currentReward!!.rewardType == 0) {
                        setRequiresCheckIn(false)
                    } else {
                        setRequiresCheckIn(true)
                        setCheckInListener(this@DailyFragment)
                    }
                    show()
                }
                // Passes TimeTracker's startMillis to the host activity's setPoints.
                ModuleManager.getInstance().getModule(TimeTracker::class.java).startMillis.apply { activity.setPoints(this) }
                val taskInfo = taskList!![currentPosition]
                // Status 2 is written only after a successful claim. With status 2, onItemClick's
                // when has no matching branch, so the row stops reacting to taps.
                taskInfo.rewardStatus = 2
                taskAdapter?.notifyItemChanged(currentPosition)
            } else handleTaskError()
        }
    }

    override fun onItemClick(itemView: View, position: Int) {
        if (itemView.id == IdRes.taskAction) {
            currentPosition = position
            val taskInfo = taskList!![position]
            // Status 0 starts the task and status 1 claims its reward. Any other status does
            // nothing.
            when (taskInfo.rewardStatus) {
                0 -> {
                    // Types 0, 2 and 3 request event 0, types 1 and 4 request event 2, and type 21
                    // requests event 1. Each of these then closes the host activity.
                    when (taskInfo.taskType) {
                        21 -> ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityRequest(activity,
                            1)

                        0, 2, 3 -> ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityRequest(activity,
                            0)

                        4 -> ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityRequest(activity,
                            2)

                        1 -> ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityRequest(activity,
                            2)

                        5 -> {
                            startActivity(Intent(activity, InviteTaskActivity::class.java))
                        }

                        // This returns early so the task center stays open while the ad activity
                        // runs.
                        9 -> {
                            startActivity(Intent(activity, PAGRewardAdActivity::class.java))
                            return
                        }

                        else -> return
                    }
                    // Reached only for types 0 to 5 and 21, after their launch.
                    activity.finish()
                }

                1 -> {
                    // A type 9 task whose ad is not loaded shows linkDialog instead of claiming.
                    if (!taskViewModel.isAdLoaded && taskInfo.taskType == 9) {
                        linkDialog
                            .apply {
                                setTitleText(AppInitializer.getTranslatedString(60010))
                                setTipText(AppInitializer.getTranslatedString(60470))
                                setShowCancel(true)
                                setCallbackOnConfirm(true)
                                setConfirmText(AppInitializer.getTranslatedString(60471))
                                setConfirmListener(this@DailyFragment)
                            }
                            .show()
                    } else {
                        loadingDialog = LoadingDialog(requireContext()).apply {
                            setText(AppInitializer.getTranslatedString(60092))
                            show()
                        }
                        claimPending = true
                        // A null taskId is sent as an empty string. The result comes back through
                        // observeRewardState.
                        taskViewModel.requestTaskReward(taskInfo.taskId ?: "", 0)
                    }
                }
            }
        }
    }

    override fun onConfirm(tag: Int) {
        // Only the linkDialog tag is handled. It hides the permission dialog with code 10000, then
        // closes linkDialog if it is showing.
        if (tag == 3512) {
            ModuleManager.getInstance().getModule(PermissionModule::class.java)
                .apply {
                    hideDialog(requireActivity(), 10000)
                    if (linkDialog.isShowing) {
                        linkDialog.dismiss()
                    }
                }
        }
    }

    /**
     * Called from the reward dialog's check-in button. It opens the SettingsView about screen and
     * then closes the reward dialog.
     */
    override fun onCheckIn() {
        ModuleManager.getInstance().getModule(SettingsView::class.java).showAbout(activity)
        rewardDialog?.apply {
            if (isShowing) dismiss()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <VH : RecyclerView.ViewHolder> getTaskAdapter(): RecyclerView.Adapter<VH> = taskAdapter as RecyclerView.Adapter<VH>

    override fun showDialog(activity: FragmentActivity) {
        var taskInfo: TaskInfo = taskList!![currentPosition]
        // If the task needs 3 and has 2, the count becomes 3 and the status becomes 1 (claimable).
        // If it has 0, the count becomes 1 and a countdown may start.
        if (taskInfo.taskNowCompleteNum == taskInfo.taskNeedCompleteNum - 1) {
            taskInfo.taskNowCompleteNum = taskInfo.taskNeedCompleteNum
            taskInfo.rewardStatus = 1
            taskAdapter?.notifyItemChanged(currentPosition)
        } else {
            taskInfo.run {
                taskNowCompleteNum += 1
                taskList?.set(currentPosition, this)
            }
            taskAdapter?.notifyItemChanged(currentPosition, AppInitializer.getTranslatedString(30866))
            // Uses the clicked row, unlike autoClaimPendingReward, which uses the type 9 row.
            claimTaskReward(activity, currentPosition)
        }
    }

    private fun loadRewardAd(
        activity: FragmentActivity,
        onCountDownTimeRemaining: Int,
        position: Int
    ) {
        // onStart redraws the row once. Each tick then formats the remaining seconds into the
        // adapter's shared time text.
        TimeUtil.countDown(context = activity,
            timeRemainingSeconds = onCountDownTimeRemaining,
            onLaunch = {},
            onStart = {
                taskAdapter?.notifyItemChanged(position)
            }) { onCountDownTimeRemaining ->
            if (this@DailyFragment.activity.isResumedState()) {
                // Ticks that arrive while the host activity is not resumed leave the row
                // unchanged.
                taskAdapter?.updateTimeText(
                    TimeUtil.formatTime(
                        onCountDownTimeRemaining
                    )
                )
                taskAdapter?.notifyItemChanged(position, AppInitializer.getTranslatedString(30867))
            }
        }
    }

    /**
     * 计时相关
     */
    private fun claimTaskReward(activity: FragmentActivity, position: Int) {
        val lastClaimTimeMillis = taskViewModel.lastClaimMillis
        // A countdown runs only while the period of countDownSeconds that starts at
        // lastClaimMillis is not yet over. It is started with the seconds still left.
        if (!TimeUtil.isExpired(lastClaimTimeMillis, taskViewModel.countDownSeconds))
            loadRewardAd(
                activity, TimeUtil.remainingSeconds(
                    lastClaimTimeMillis, taskViewModel.countDownSeconds
                ), position
            )
    }

    private fun autoClaimPendingReward(activity: FragmentActivity) {
        taskList!!.apply {
            // When the found row is type 9 and still in status 0, the countdown resumes as soon as
            // the view is created.
            val rewardPosition = findRewardPosition(this)
            if (get(rewardPosition).taskType == 9
            ) {
                if (get(rewardPosition).rewardStatus == 0)
                    claimTaskReward(activity, rewardPosition)
            }
        }
    }
}
