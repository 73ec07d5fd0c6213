/*
 * Layout ids of the me screens: invitation code, name editing, the reply picture and reply display
 * screens with a reply picture row, and purchase records.
 */
package app.modules.me

import app.R

/** Layouts of the me screens. */
object LayoutIds {
    @JvmField val activity_invitation_code = R.layout.activity_invitation_code
    @JvmField val activity_name = R.layout.activity_name
    @JvmField val replyPictureActivity = R.layout.me_activity_reply_pic
    @JvmField val replyShowActivity = R.layout.me_activity_reply_show
    @JvmField val replyPictureItem = R.layout.me_item_reply_picture
    @JvmField val activity_purchase_record = R.layout.activity_purchase_record
}
