/*
 * @JvmField makes each id a static field, so Java code reads ViewIds.tvDate directly rather than
 * through INSTANCE.
 */
package kl.smxb.m_me

import com.telribex.wowbox.R

/** Views of the favourites list rows. */
object ViewIds {
    @JvmField val tvDate = R.id.tvDate
    @JvmField val ivCover = R.id.ivCover
    @JvmField val tvTitle = R.id.tvTitle
    @JvmField val tvSubtitle = R.id.tvSubtitle
    @JvmField val cbSelect = R.id.cbSelect
    @JvmField val tvSummary = R.id.tvSummary
}
