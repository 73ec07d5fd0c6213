/*
 * Background and title colours of the two me cards, one pair per card.
 */
package app.main.me

import app.R

/** Colours of the me screens. */
object ColorIds {
    @JvmField val meCardBgFirst = R.color.me_card_bg_first
    @JvmField val meCardTitleFirst = R.color.me_card_title_first
    @JvmField val meCardBgSecond = R.color.me_card_bg_second
    @JvmField val meCardTitleSecond = R.color.me_card_title_second
}
