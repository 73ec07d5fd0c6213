/*
 * Exposes the game list item layout's resource id as a static field for Java callers.
 */
package app.game

import com.telribex.wowbox.R

/** Layouts of the game list. */
object WebViewLayouts {
    @JvmField val gameItem = R.layout.game_list_item
}
