/*
 * Two holders of task list resource ids: the list and an item's action view, and the list fragment
 * and item layouts.
 */
package app.modules.task

import app.R

// Resources of the task list tabs (BaseTaskFragment, NewcomerFragment).
object IdRes {
    @JvmField val taskList = R.id.task_list
    @JvmField val taskAction = R.id.tv_task_action
}

object InviteTaskResources {
    @JvmField val fragmentTaskList = R.layout.task_fragment_list
    @JvmField val itemTask = R.layout.task_item
}
