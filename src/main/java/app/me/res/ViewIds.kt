/*
 * View ids the me screens look up: the feedback tag and status, the reply and picked images with a
 * close button, and a record's cover, title, date and count.
 */
package app.me.res

import app.R

/** View ids of the me screens. */
object ViewIds {
    @JvmField val feedbackTag = R.id.me_feedback_tag
    @JvmField val feedbackStatus = R.id.me_feedback_status
    @JvmField val replyImage = R.id.me_reply_image
    @JvmField val uriImage = R.id.me_uri_image
    @JvmField val uriClose = R.id.me_uri_close
    @JvmField val recordCover = R.id.me_record_cover
    @JvmField val recordTitle = R.id.me_record_title
    @JvmField val recordDate = R.id.me_record_date
    @JvmField val recordCount = R.id.me_record_count
}
