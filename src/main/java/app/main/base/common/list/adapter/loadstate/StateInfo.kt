/*
 * Three states drive the trailing row's text and its load and retry behaviour.
 */
package app.main.base.common.list.adapter.loadstate

/** Load state of a paged list's trailing row. */
sealed class StateInfo {
    object Loading : StateInfo()

    /** Not loading; [endReached] when no further page follows. */
    class NotLoading(val endReached: Boolean) : StateInfo() {
        companion object {
            /**
             * These are shared instances, so reassigning one keeps the identity that the adapter
             * compares.
             */
            @JvmField val complete = NotLoading(true)
            @JvmField val incomplete = NotLoading(false)
        }
    }

    class Error(val message: String) : StateInfo()
}
