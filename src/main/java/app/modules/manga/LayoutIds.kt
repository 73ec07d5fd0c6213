/*
 * Holds two layout ids: the reader's scrolling page list and the unlock hint view.
 */
package app.modules.manga

/** Layouts of the reader's page lists. */
object LayoutIds {
    @JvmField val readingStream = R.layout.c1_frag_reading_stream
    /** The unlock hint (SCMangaUnlockDesView). */
    @JvmField val unlockDescription = R.layout.c1_unlock_description
}
