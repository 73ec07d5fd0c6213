/*
 * Plain resource references with no logic: the snake-case fields carry the XML id's own name,
 * while the camelCase ones point at ids with the me_ prefix.
 */
package app.modules.me

import app.R

/** Views of the me screens. */
object ViewIds {
    /**
     * Invitation-code page ids by name: back button, titles, app name, account and user ids, the
     * code with its input and exchange button, and three instruction lines.
     */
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
    /**
     * Generic back, title, submit, input, count and card ids that carry no screen prefix.
     */
    @JvmField val iv_back = R.id.iv_back
    @JvmField val tv_title = R.id.tv_title
    @JvmField val tv_submit = R.id.tv_submit
    @JvmField val et_name = R.id.et_name
    @JvmField val tv_count = R.id.tv_count
    @JvmField val cv_view = R.id.cv_view
    /**
     * The me_ ids cover the feedback and reply pictures, texts and labels, including the text
     * shown while no reply exists yet.
     */
    @JvmField val backButton = R.id.me_back_button
    @JvmField val titleText = R.id.me_title_text
    @JvmField val pictureView = R.id.me_picture_view
    @JvmField val feedbackImageList = R.id.me_feedback_images
    @JvmField val replyImageList = R.id.me_reply_images
    @JvmField val replyContainer = R.id.me_reply_container
    @JvmField val feedbackDetailText = R.id.me_feedback_detail
    @JvmField val replyDetailText = R.id.me_reply_detail
    @JvmField val replyLabelText = R.id.me_reply_label
    @JvmField val feedbackDescText = R.id.me_feedback_desc
    @JvmField val noReplyYetText = R.id.me_no_reply_yet
    @JvmField val tab_layout = R.id.tab_layout
    @JvmField val vp2 = R.id.vp2
}
