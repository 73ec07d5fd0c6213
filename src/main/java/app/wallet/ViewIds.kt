package app.wallet

import app.R

/** Views of a diamond record row. */
object ViewIds {
    @JvmField val iv_icon = R.id.iv_icon
    @JvmField val tv_desc = R.id.tv_desc
    @JvmField val tv_name = R.id.tv_name
    @JvmField val tv_subtitle = R.id.tv_subtitle
}
