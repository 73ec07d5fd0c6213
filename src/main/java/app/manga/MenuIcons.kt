/*
 * Names the reader menu's icons; the favourite item has one icon per state.
 */
package app.manga

/** Icons of the reader's menu items. */
object MenuIcons {
    @JvmField val iconMode = R.drawable.c1_menu_mode
    /**
     * On and off icons of the favourite toggle.
     */
    @JvmField val iconFavoriteOn = R.drawable.c1_menu_favourite_on
    @JvmField val iconFavoriteOff = R.drawable.c1_menu_favourite_off
    @JvmField val iconEpisodes = R.drawable.c1_menu_episodes
    @JvmField val iconClock = R.drawable.c1_menu_clock
    @JvmField val iconDark = R.drawable.c1_menu_dark
}
