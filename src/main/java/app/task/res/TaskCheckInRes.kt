/*
 * Holds the check-in tab's color, view and layout resource ids as Java static fields.
 */
package app.task.res

import app.R

// Resources of the check-in tab (CheckInFragment).
object ColorRes {
    @JvmField val textColor4 = R.color.task_text_color4
}

/**
 * ColorRes, IdRes and InviteTaskResources share their names with objects in app.task and
 * app.session3. The import decides which set a file reads.
 */
object IdRes {
    @JvmField val TASK_NESTED_SCROLL_VIEW = R.id.task_nested_scroll_view
    @JvmField val TASK_BTN_CHECK_IN = R.id.task_btn_check_in
    @JvmField val TASK_TXT_EXTRA_BONUS = R.id.task_txt_extra_bonus
    @JvmField val TASK_TXT_ALREADY_CHECK_IN = R.id.task_txt_already_check_in
    @JvmField val TASK_RV_CHECK_IN_CALENDAR = R.id.task_rv_check_in_calendar
    @JvmField val TASK_PB_CHECK_IN_PROGRESS = R.id.task_pb_check_in_progress
    @JvmField val TASK_BTN_RULE = R.id.task_btn_rule
    @JvmField val TASK_BTN_THREE = R.id.task_btn_three
    @JvmField val TASK_BTN_SEVEN = R.id.task_btn_seven
    @JvmField val TASK_BTN_FIFTEEN = R.id.task_btn_fifteen
}

object InviteTaskResources {
    /**
     * The check-in page layout and one calendar cell layout, which the check-in tab inflates for
     * its page and calendar rows.
     */
    @JvmField val TASK_FRAGMENT_CHECK_IN_LOYALTY = R.layout.task_fragment_check_in
    @JvmField val TASK_ITEM_CALENDAR = R.layout.task_item_calendar
}
