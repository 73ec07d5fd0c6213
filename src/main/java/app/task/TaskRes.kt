/*
 * Groups the generated resource ids of the check-in calendar and its rows into small objects by
 * resource kind, each as a Java static field. The values come from the resource build.
 */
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

/**
 * The same object names IdRes and ColorRes also exist in app.task.res, and IdRes also in
 * app.session3. The import decides which set of ids a file reads.
 */
object IdRes {
    @JvmField val checkInContainer = R.id.check_in_container
    @JvmField val checkInState = R.id.check_in_state
    @JvmField val checkInDay = R.id.check_in_day
    @JvmField val checkInReward = R.id.check_in_reward
    @JvmField val bonusCount = R.id.bonus_count
    @JvmField val bonusIcon = R.id.bonus_icon
    @JvmField val bonusLabel = R.id.bonus_label
    /**
     * The invite, rule, reward and notice ids sit here beside the calendar ids, all in one IdRes.
     */
    @JvmField val inviteAvatar = R.id.invite_avatar
    @JvmField val inviteName = R.id.invite_name
    @JvmField val inviteLabel = R.id.invite_label
    @JvmField val inviteTime = R.id.invite_time
    @JvmField val inviteDivider = R.id.invite_divider
    @JvmField val ruleIcon = R.id.rule_icon
    @JvmField val ruleText = R.id.rule_text
    @JvmField val rewardTitle = R.id.reward_title
    @JvmField val rewardLabel = R.id.reward_label
    @JvmField val rewardValue = R.id.reward_value
    @JvmField val noticeTitle = R.id.notice_title
    @JvmField val noticeValue = R.id.notice_value
}
