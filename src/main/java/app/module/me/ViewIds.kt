/*
 * View ids inside the report layout: back button and title, the type heading with its four reason
 * choices, the description label, input and count, the note, and submit.
 */
package app.module.me

import app.R

/** Views of the report screen. */
object ViewIds {
    @JvmField val IVB_BACK = R.id.ivb_report_back
    @JvmField val TV_TITLE = R.id.tv_report_title
    @JvmField val TV_TYPE = R.id.tv_report_type
    @JvmField val T_VIOLATION = R.id.t_violation
    @JvmField val T_COPYRIGHT_INFRINGEMENT = R.id.t_copyright_infringement
    @JvmField val TV_CONTENT_WRONG = R.id.tv_content_wrong
    @JvmField val T_PLAGIARIZED_CONTENT = R.id.t_plagiarized_content
    @JvmField val TV_DESCRIPTION = R.id.tv_report_description
    @JvmField val ET_REPORT_DES = R.id.et_report_des
    @JvmField val T_COUNT = R.id.t_report_count
    @JvmField val TV_NOTE = R.id.tv_report_note
    @JvmField val T_SUBMIT = R.id.t_report_submit
}
