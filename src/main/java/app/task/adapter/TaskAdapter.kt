/*
 * Binds task rows in a RecyclerView list. onCreateViewHolder inflates the row, and a full bind
 * fills the icons, the title with progress and the reward name. It also sets the button's text,
 * colours and enabled state from rewardStatus, and attaches a click listener that carries the row
 * position. Binds with payloads change only the button or only the title. Each payload is matched
 * against one of two translated strings, and the disabled-button payload shows timeText, so
 * updateTimeText must run before that payload is sent.
 */
package app.task.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.task.R
import app.task.adapter.base.BaseListAdapter
import app.task.model.TaskInfoEntity
import app.core.resources.AppInitializer
import org.apache.commons.lang3.ArrayUtils

class TaskAdapter(
    context: Context,
    layoutResId: Int,
    data: List<TaskInfoEntity>?
) : BaseListAdapter<TaskInfoEntity, TaskAdapter.TaskViewHolder>(context, layoutResId, data) {
    /**
     * Text that the disabled-state payload puts on the button; it changes only through
     * updateTimeText and is shared by every row.
     */
    private var timeText:String  = ""

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(items[position])
        // The listener keeps the position from this full bind; binds that only apply payloads
        // leave it in place.
        val listener = PositionClickListener(position)
        holder.actionButton.setOnClickListener(listener)
    }

    /**
     * Several payloads in one call are applied in order, and any payload equal to neither
     * translated string is skipped.
     */
    override fun onBindViewHolder(holder: TaskViewHolder, position: Int, payloads: MutableList<Any>) {
        val taskInfo = items[position]
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // Compared with equals against the translated text, so a payload takes effect only
                // when it is a String with exactly that content.
                if (payload == AppInitializer.getTranslatedString(30867)) {
                    // 禁用按钮并显示时间文本
                    holder.actionButton.isEnabled = false
                    holder.actionButton.text = timeText
                    holder.actionButton.setTextColor(
                        ContextCompat.getColor(
                            context!!, R.color.task_action_text_disabled
                        )
                    )
                    holder.actionButton.background =
                        (ContextCompat.getDrawable(
                            context!!, R.drawable.bg_task_action_disabled
                        ))
                } else if (payload == AppInitializer.getTranslatedString(30866)) {
                    // 更新进度
                    holder.taskTitleText.text =
                        taskInfo.taskName + "(" + taskInfo.taskNowCompleteNum + "/" + taskInfo.taskNeedCompleteNum + ")"
                }
            }
        } else {
            // 无载荷时完整绑定
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        // Every row uses the single layoutResId given to the constructor; viewType is not
        // consulted.
        return TaskViewHolder(inflate(parent, layoutResId))
    }

    /**
     * Changes only rows rebound afterwards with the disabled-state payload; it does not notify the
     * adapter by itself.
     */
    fun updateTimeText(timeStr: String) {
        timeText = timeStr
    }

    /**
     * An inner class so it can read the adapter's context; each view is looked up once per holder
     * and reused across binds.
     */
    inner class TaskViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val taskTypeIcon: ImageView
        val taskTitleText: TextView
        private val taskRewardTypeIcon: ImageView
        private val taskRewardName: TextView
        val actionButton: TextView

        init {
            this.taskTypeIcon = itemView.findViewById(R.id.iv_task_type_icon)
            this.taskTitleText = itemView.findViewById(R.id.tv_task_title)
            this.taskRewardTypeIcon = itemView.findViewById(R.id.iv_task_reward_type_icon)
            this.taskRewardName = itemView.findViewById(R.id.tv_task_reward_name)
            this.actionButton = itemView.findViewById(R.id.tv_task_action)
        }

        fun bind(taskInfo: TaskInfoEntity) {
            val prohibitHideTask = intArrayOf(
                0,
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9
            )
            // Task types 0 to 9 stay visible; any other type, for example taskType 12, is set to
            // GONE but still takes up a position.
            itemView.visibility =
                if (ArrayUtils.contains(prohibitHideTask, taskInfo.taskType)) View.VISIBLE
                else View.GONE

            // 配色
            if (taskInfo.rewardStatus == 0) {
                // Status 0 gives an enabled button with active colours, 1 an enabled button with
                // white text on the primary background, and 2 a disabled button with disabled
                // colours. Any other value leaves the button as the recycled holder last had it.
                actionButton.isEnabled = true
                actionButton.text =
                    (AppInitializer.getTranslatedString(30861))
                actionButton.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.task_action_text_active
                    )
                )
                actionButton.background =
                    (ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_task_action_active
                    ))
            } else if (taskInfo.rewardStatus == 1) {
                actionButton.isEnabled = true
                actionButton.text =
                    (AppInitializer.getTranslatedString(30859))
                actionButton.setTextColor(Color.WHITE)
                actionButton.background =
                    (ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_task_action_primary
                    ))
            } else if (taskInfo.rewardStatus == 2) {
                actionButton.isEnabled = false
                actionButton.text =
                    (AppInitializer.getTranslatedString(30860))
                actionButton.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.task_action_text_disabled
                    )
                )
                actionButton.background =
                    (ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_task_action_disabled
                    ))
            }


            // A null or empty URL falls back to the bundled resource id; otherwise ImageLoader
            // loads the URL into the view.
            val taskIconUrl = taskInfo.taskIcon
            if (taskIconUrl.isNullOrEmpty()) {
                taskTypeIcon.setImageResource(taskInfo.taskIconResId)
            } else {
                ImageLoader.loadUrl(taskTypeIcon, taskIconUrl)
            }
            // Example: name "Walk" with 3 of 10 done gives "Walk(3/10)", and a null name prints as
            // "null(3/10)". The payload path builds the same string.
            taskTitleText.text =
                taskInfo.taskName + "(" + taskInfo.taskNowCompleteNum + "/" + taskInfo.taskNeedCompleteNum + ")"
            // Follows the same URL-or-resource rule as the task icon.
            val taskRewardIconUrl = taskInfo.taskRewardIcon
            if (taskRewardIconUrl.isNullOrEmpty()) {
                taskRewardTypeIcon.setImageResource(taskInfo.taskRewardIconResId)
            } else {
                ImageLoader.loadUrl(taskRewardTypeIcon, taskRewardIconUrl)
            }
            taskRewardName.text = taskInfo.taskRewardName
        }
    }
}
