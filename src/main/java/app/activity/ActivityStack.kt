/*
 * Keeps one shared, duplicate-free list of activities that callers add and remove; finishAllExcept
 * calls finish on every listed activity but one without removing any.
 */
package app.activity

import android.app.Activity

object ActivityStack {

    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        if (activities.contains(activity)) return
        activities.add(activity)
    }

    fun clearActivities() {
        activities.clear()
    }

    fun finishAllExcept(specifyActivity: Activity) {
        for (activity in activities) {
            if (activity == specifyActivity) {
                continue
            }
            activity.finish()
        }
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it alter the stack.
     */
    fun getActivities(): MutableList<Activity> {
        return activities
    }

    fun removeActivity(activity: Activity) {
        if (activities.contains(activity)) {
            activities.remove(activity)
        }
    }

    val size: Int
        get() = activities.size
}
