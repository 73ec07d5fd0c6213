/*
 * Callback for whole-state changes and single item updates at an index.
 */
package app.manga.bookstate

interface BookStateListener<T> {
    fun onStateChanged(changed: Boolean)
    fun onItemChanged(index: Int, item: T)
}
