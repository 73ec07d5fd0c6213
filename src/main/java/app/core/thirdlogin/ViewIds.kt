/*
 * Keeps the saved-accounts view ids under their resource names as static fields. Java code
 * therefore reads ViewIds.tv_login just as it would read R.id.tv_login.
 */
package app.core.thirdlogin

import app.R

/** Views of the saved-accounts screen. */
object ViewIds {
    @JvmField val iv_close = R.id.iv_close
    @JvmField val iv_arrow = R.id.iv_arrow
    @JvmField val iv_icon_account_type = R.id.iv_icon_account_type
    @JvmField val tv_continue_as = R.id.tv_continue_as
    @JvmField val tv_account_email = R.id.tv_account_email
    @JvmField val tv_user_id = R.id.tv_user_id
    @JvmField val tv_login_record_tip = R.id.tv_login_record_tip
    @JvmField val tv_login = R.id.tv_login
    @JvmField val tv_change_other_account = R.id.tv_change_other_account
    /**
     * Two container layouts and then the account list.
     */
    @JvmField val cl_login_bottom = R.id.cl_login_bottom
    @JvmField val cl_selection_layout = R.id.cl_selection_layout
    @JvmField val rv_account_list = R.id.rv_account_list
}
