package app.modules.manga

/** Views of the reader's page lists. */
object ViewIds {
    @JvmField val recyclerView = R.id.c1_stream_list
    @JvmField val refreshLayout = R.id.c1_stream_refresh
}
