package app.ui

import app.R

/** Views of the shared dialogs. */
object ViewIds {
    @JvmField val tipClose = R.id.tipClose
    @JvmField val tipContent = R.id.tipContent
    @JvmField val tipTitle = R.id.tipTitle
    @JvmField val tipOperate1 = R.id.tipOperate1
    @JvmField val tipOperate2 = R.id.tipOperate2
}
