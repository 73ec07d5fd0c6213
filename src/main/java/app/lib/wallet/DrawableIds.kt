/*
 * Exposes the icon ids for the diamond page's back button and more arrow as static fields for Java
 * code.
 */
package app.lib.wallet

import app.R

/** Icons of the diamond page. */
object DrawableIds {
    @JvmField val backIconDark = R.drawable.e_back_dark
    @JvmField val backIconLight = R.drawable.e_back_light
    @JvmField val moreArrowDown = R.drawable.e_arrow_down
    @JvmField val moreArrowUp = R.drawable.e_arrow_up
}
