/*
 * Exposes the task row layout and its action view id as static fields.
 */
package app.lib.task

import app.R

// Resources of the daily task tab (DailyFragment).
object IdRes {
    @JvmField val taskAction = R.id.tv_task_action
}

object InviteTaskResources {
    @JvmField val taskItemLayout = R.layout.task_item
}
