/*
 * Exposes the picture screen's layout resource id as a static field.
 */
package app.common.forum

import com.telribex.wowbox.R

/** Layouts of the forum's picture screen. */
object LayoutIds {
    @JvmField val picShow = R.layout.activity_pic_show
}
