/*
 * Exposes the generated resource ids of the check-in rules popup as Java static fields, such as
 * IdRes.tv_title. Their values are whatever the resource build assigns.
 */
package app.session3

import app.R

// Resources of the check-in rules popup (InviteRulePopup).
object IdRes {
    @JvmField val tv_title = R.id.tv_title
    @JvmField val iv_rule1 = R.id.iv_rule1
    @JvmField val iv_rule2 = R.id.iv_rule2
    @JvmField val iv_rule3 = R.id.iv_rule3
    @JvmField val iv_rule4 = R.id.iv_rule4
    @JvmField val tv_day = R.id.tv_day
    @JvmField val tv_bonus = R.id.tv_bonus
    @JvmField val tv_bonus2 = R.id.tv_bonus2
    @JvmField val rv_extra_bonus = R.id.rv_extra_bonus
}

/**
 * Holds the popup's two layouts: the popup itself and one extra-bonus row.
 */
object InviteTaskResources {
    @JvmField val dialog_invite_rule_popup = R.layout.task_dialog_invite_rule_popup
    @JvmField val layout_extra_bonus_item = R.layout.task_item_extra_bonus
}
