package app

/** Placeholder icons of task rows and rewards until their images load. */
object BackgroundRes {
    @JvmField val DEFAULT = R.drawable.task_icon_default
    @JvmField val taskIconResId = R.drawable.task_icon_default
    @JvmField val taskRewardIconResId = R.drawable.task_icon_default
}
