/*
 * Holds drawable ids as @JvmField static fields for Java callers.
 */
package app

/** Placeholder icons of task rows and rewards until their images load. */
object BackgroundRes {
    @JvmField val DEFAULT = R.drawable.task_icon_default
    /**
     * DEFAULT, taskIconResId and taskRewardIconResId hold the same drawable but are separate vals,
     * so each can be pointed elsewhere on its own.
     */
    @JvmField val taskIconResId = R.drawable.task_icon_default
    @JvmField val taskRewardIconResId = R.drawable.task_icon_default
    @JvmField val inviteRuleIcon1 = R.drawable.invite_rule_icon1
    @JvmField val inviteRuleIcon2 = R.drawable.invite_rule_icon2
    @JvmField val inviteRuleIcon3 = R.drawable.invite_rule_icon3
    @JvmField val inviteRuleIcon4 = R.drawable.invite_rule_icon4
    @JvmField val inviteRuleIcon5 = R.drawable.invite_rule_icon5
}
