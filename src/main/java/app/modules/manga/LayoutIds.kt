package app.modules.manga

/** Layouts of the reader's page lists. */
object LayoutIds {
    @JvmField val readingStream = R.layout.c1_frag_reading_stream
}
