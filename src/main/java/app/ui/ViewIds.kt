/*
 * Collects the view ids of the tip dialog (close, title, content and two action buttons) and of
 * the browse list's header and record rows, each as a @JvmField static field for Java callers.
 */
package app.ui

import app.R

/** Views of the shared dialogs. */
object ViewIds {
    @JvmField val tipClose = R.id.tipClose
    @JvmField val tipContent = R.id.tipContent
    @JvmField val tipTitle = R.id.tipTitle
    @JvmField val tipOperate1 = R.id.tipOperate1
    @JvmField val tipOperate2 = R.id.tipOperate2
    @JvmField val headerTitle = R.id.me_browse_header_title
    @JvmField val cover = R.id.me_browse_cover
    @JvmField val name = R.id.me_browse_name
    @JvmField val subtitle = R.id.me_browse_subtitle
    @JvmField val duration = R.id.me_browse_duration
    @JvmField val select = R.id.me_browse_select
}
