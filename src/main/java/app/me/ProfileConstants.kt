/*
 * Holds drawable ids only: each style and sign-in status maps to one of two arrows, and the
 * join-VIP icon has one variant per text direction.
 */
package app.me

import app.R

/**
 * The me screens' row arrows: the member ([STYLE_VIP]) or right-to-left ([STATUS_SIGNED_IN]) one
 * points left, the others right.
 */
object ProfileConstants {
    @JvmField val STYLE_NORMAL = R.drawable.me_arrow
    @JvmField val STYLE_VIP = R.drawable.me_arrow_rtl
    @JvmField val STATUS_SIGNED_OUT = R.drawable.me_arrow
    @JvmField val STATUS_SIGNED_IN = R.drawable.me_arrow_rtl

    /**
     * arrowSupported and arrowDefault give the same right-to-left and plain arrows under a second
     * pair of names.
     */
    @JvmField val arrowSupported = R.drawable.me_arrow_rtl
    @JvmField val arrowDefault = R.drawable.me_arrow

    /** The join-VIP button's icon, on its left (right-to-left) or right side. */
    @JvmField val JOIN_VIP_ICON_RTL = R.drawable.me_join_vip_rtl
    @JvmField val JOIN_VIP_ICON_LTR = R.drawable.me_join_vip_ltr
}
