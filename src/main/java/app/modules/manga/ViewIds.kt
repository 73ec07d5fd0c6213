/*
 * View ids of the page list, its refresh wrapper, and the unlock hint's title, text and icon
 * views.
 */
package app.modules.manga

/** Views of the reader's page lists. */
object ViewIds {
    @JvmField val recyclerView = R.id.c1_stream_list
    @JvmField val refreshLayout = R.id.c1_stream_refresh
    /** The unlock hint's views (SCMangaUnlockDesView). */
    @JvmField val titleText = R.id.c1_unlock_title
    @JvmField val descriptionText = R.id.c1_unlock_text
    @JvmField val iconView = R.id.c1_unlock_icon
}
