package app.task

// Resources of the check-in calendar and its extra-bonus rows.
object BackgroundRes {
    @JvmField val todayBg = R.drawable.task_today_bg
}

object ColorRes {
    @JvmField val dayTextColor = R.color.task_day_text
}

object DrawableRes {
    @JvmField val checkInStateBgSupported = R.drawable.task_state_bg_supported
    @JvmField val checkInStateBg = R.drawable.task_state_bg
    @JvmField val pastDayBg = R.drawable.task_past_day_bg
    @JvmField val futureDayBg = R.drawable.task_future_day_bg
}

object IdRes {
    @JvmField val checkInContainer = R.id.check_in_container
    @JvmField val checkInState = R.id.check_in_state
    @JvmField val checkInDay = R.id.check_in_day
    @JvmField val checkInReward = R.id.check_in_reward
    @JvmField val bonusCount = R.id.bonus_count
    @JvmField val bonusIcon = R.id.bonus_icon
    @JvmField val bonusLabel = R.id.bonus_label
}
