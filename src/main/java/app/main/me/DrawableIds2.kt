/*
 * Card images and arrows for the two me cards, and icons for four list rows.
 */
package app.main.me

import app.R

/** Drawables of the me screens. */
object DrawableIds2 {
    @JvmField val cardImageFirst = R.drawable.me_card_image_first
    @JvmField val cardArrowFirst = R.drawable.me_arrow
    @JvmField val cardImageSecond = R.drawable.me_card_image_second
    /**
     * Same drawable as cardArrowFirst; each card still gets its own name.
     */
    @JvmField val cardArrowSecond = R.drawable.me_arrow
    @JvmField val listIconFirst = R.drawable.me_list_icon_1
    @JvmField val listIconSecond = R.drawable.me_list_icon_2
    @JvmField val listIconThird = R.drawable.me_list_icon_3
    @JvmField val listIconFourth = R.drawable.me_list_icon_4
}
