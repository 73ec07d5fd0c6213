/*
 * @JvmField makes each layout id a static field that Java reads without INSTANCE.
 */
package kl.smxb.m_me

import com.telribex.wowbox.R

/** Layouts of the favourites list. */
object LayoutIds {
    @JvmField val itemFavorDate = R.layout.b2_item_favor_date
    @JvmField val itemFavorRecord = R.layout.b2_item_favor_record
}
