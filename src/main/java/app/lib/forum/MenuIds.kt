/*
 * Exposes the post detail menu's resource id as a static field.
 */
package app.lib.forum

import com.telribex.wowbox.R

/** Menus of the forum's post detail screen. */
object MenuIds {
    @JvmField val postDetailMenu = R.menu.forum_post_detail_menu
}
