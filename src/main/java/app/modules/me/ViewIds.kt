package app.modules.me

import app.R

/** Views of the me screens. */
object ViewIds {
    @JvmField val iv_invitation_back = R.id.iv_invitation_back
    @JvmField val tv_invitation_code_title = R.id.tv_invitation_code_title
    @JvmField val tv_drawable = R.id.tv_drawable
    @JvmField val tv_app_name = R.id.tv_app_name
    @JvmField val tv_invitation_code_center = R.id.tv_invitation_code_center
    @JvmField val tv_account_id = R.id.tv_account_id
    @JvmField val tv_user_id = R.id.tv_user_id
    @JvmField val tv_invitation_code = R.id.tv_invitation_code
    @JvmField val et_invitation_code = R.id.et_invitation_code
    @JvmField val tv_exchange = R.id.tv_exchange
    @JvmField val tv_exchange_instructions = R.id.tv_exchange_instructions
    @JvmField val tv_instructions1 = R.id.tv_instructions1
    @JvmField val tv_instructions2 = R.id.tv_instructions2
    @JvmField val tv_instructions3 = R.id.tv_instructions3
}
