/*
 * Exposes one popup menu's resource id as a static field for Java callers.
 */
package app.geo

import app.R

/** Menus of the me screens. */
object GeoInfo {
    @JvmField val popupMenu = R.menu.me_popup_copy_link
}
