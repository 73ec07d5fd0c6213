/*
 * An open generic base, so each history kind subclasses it with its own record type.
 */
package sdk.model.data.content

/** One page of a browse history as the server returns it: the image host, the records, and whether more follow. */
open class HistoryPage<I> {
    var host: String? = null
    var items: List<I>? = null
    var hasMore: Boolean = false
}
