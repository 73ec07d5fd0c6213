/*
 * Serves as the base for task list fragments: it inflates the shared task list layout, finds the
 * list view, and then lets the subclass build its data and bind listeners before the view is
 * returned. The view model is scoped to the host activity, so every fragment in that activity
 * shares the same task state. onVisible attaches whatever adapter the subclass supplies, and
 * handleTaskError turns the view model's last failure into a toast and, for the listed error
 * types, the activity's reward dialog.
 */
package kl.smxb.services_task.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.core.ToastHelper
import app.modules.task.IdRes
import app.modules.task.InviteTaskResources
import app.task.viewmodel.TaskCenterViewModel
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.services_task.ui.activity.TaskCenterActivity

abstract class BaseTaskFragment : BaseExtFragment() {

    lateinit var rvDailyTask: RecyclerView

    val taskViewModel by activityViewModels<TaskCenterViewModel>()

    override fun onVisible() {
        super.onVisible()
        val adapter = getTaskAdapter<RecyclerView.ViewHolder>()
        // With the item animator removed, a row changed through notifyItemChanged is redrawn
        // without animation.
        rvDailyTask.itemAnimator = null
        rvDailyTask.isNestedScrollingEnabled = false
        rvDailyTask.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvDailyTask.adapter = adapter
    }

    override fun getLayoutId(): Int = InviteTaskResources.fragmentTaskList

    open fun onBindListeners() {
        // override in subclass
    }

    open fun onRootViewCreated(rootView: View) {
        // override in subclass
    }

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = createLayoutView(inflater, container, savedInstanceState)
        // The list view is found before onRootViewCreated because subclasses may call onVisible
        // there, which uses it; listeners are bound afterwards so the adapter already exists.
        rvDailyTask = view.findViewById(IdRes.taskList)
        onRootViewCreated(view)
        onBindListeners()
        return view
    }

    abstract fun <VH : RecyclerView.ViewHolder> getTaskAdapter(): RecyclerView.Adapter<VH>

    fun handleTaskError() {
        val error = taskViewModel.getLastFailure()
        val errorType = error?.httpOrServerType

        // Type 2102 shows no toast, 2100 and 2101 show their own message, and any other type,
        // including a missing failure, shows a generic toast and returns before the reward dialog;
        // for example, 2101 gives one toast and then the dialog.
        if (errorType != 2102) {
            val messageId = when (errorType) {
                2100 -> 60466
                2101 -> 60467
                else -> {
                    ToastHelper.showToast(
                        requireContext(),
                        AppInitializer.getTranslatedString(60463)
                    )
                    return
                }
            }
            ToastHelper.showToast(
                requireContext(),
                AppInitializer.getTranslatedString(messageId)
            )
        }

        (requireActivity() as TaskCenterActivity).showRewardDialog()
    }
}
