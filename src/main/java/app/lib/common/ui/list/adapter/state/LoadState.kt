/*
 * Models the three states a load-more row can show. complete() and more() return a new NotLoading
 * on every call, for the finished case and the more-pages case.
 */
package app.lib.common.ui.list.adapter.state

/** Load state of a paged list's load-more row. */
sealed class LoadState {
    object Loading : LoadState()

    /** Not loading; [endReached] when no further page follows. */
    class NotLoading(val endReached: Boolean) : LoadState() {
        companion object {
            fun complete() = NotLoading(true)
            fun more() = NotLoading(false)
        }
    }

    class Error(val message: String) : LoadState()
}
