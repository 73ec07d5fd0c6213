/*
 * Holds two layout ids: the main content page, and the recent-history strip that is inflated as a
 * view of its own.
 */
package app.module.newview

import app.R

/** Layouts of the new-view home pages (BaseMainContent2Fragment, SCRecentHistoryView). */
object LayoutIds {
    @JvmField val fragmentMainContent2 = R.layout.nv_fragment_main_content2
    @JvmField val viewRecentHistory = R.layout.nv_view_recent_history
}
