/*
 * Exposes the picture view's id on that screen as a static field.
 */
package app.common.forum

import com.telribex.wowbox.R

/** View ids of the forum's picture screen. */
object ResId {
    @JvmField val ivPicture = R.id.iv_picture
}
