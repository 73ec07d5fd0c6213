/*
 * Exposes the view resource ids of a game list row as static fields that Java code can read
 * directly.
 */
package app.game

import com.telribex.wowbox.R

/** View ids of a game list row. */
object WebViewIds {
    @JvmField val gameImg = R.id.game_item_img
    @JvmField val labelText = R.id.game_item_label
    @JvmField val nameText = R.id.game_item_name
    @JvmField val playersText = R.id.game_item_players
    @JvmField val buttonText = R.id.game_item_button
}
