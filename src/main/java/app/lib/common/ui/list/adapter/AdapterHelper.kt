/*
 * Joins a content adapter and an optional load-more row into one ConcatAdapter. The row is created
 * only when the content adapter has load-more enabled. Use Builder to attach the load-more
 * listener before build, because the row takes its listener only at construction.
 */
package app.lib.common.ui.list.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.activity.adapter.BaseAdapter
import app.lib.common.ui.list.adapter.state.LoadState
import app.lib.common.ui.list.adapter.state.view.LoadMoreView

/** A list adapter followed by its load-more row ([LoadMoreView]), as one adapter ([wrappedAdapter]) for the RecyclerView. */
class AdapterHelper private constructor(private val content: BaseAdapter<*, *>, listener: LoadMoreView.Listener?) {

    /** The load-more row, while the list's adapter has load-more on. */
    val loadMoreView: LoadMoreView? = if (content.isLoadMoreEnabled) LoadMoreView(listener) else null

    /**
     * Without a load-more row the ConcatAdapter wraps the content alone, and setState then changes
     * nothing.
     */
    val wrappedAdapter: ConcatAdapter = loadMoreView?.let { ConcatAdapter(content, it) } ?: ConcatAdapter(content)

    init {
        // The row hides while the content list is empty, asking the content adapter again each
        // time it is counted.
        loadMoreView?.hasItems = { content.items.isNotEmpty() }
        content.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only full data-set changes refresh the row. Item-range notifications from the
            // content adapter do not reach it.
            override fun onChanged() { loadMoreView?.notifyDataSetChanged() }
        })
    }

    fun setState(state: LoadState) {
        loadMoreView?.state = state
    }

    class Builder(private val content: BaseAdapter<*, *>) {
        private var listener: LoadMoreView.Listener? = null

        fun setLoadMoreListener(listener: LoadMoreView.Listener) = apply { this.listener = listener }

        fun build() = AdapterHelper(content, listener)
    }
}
