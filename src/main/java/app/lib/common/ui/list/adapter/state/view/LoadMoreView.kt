/*
 * Acts as a one-row adapter after a list's items that shows the load state and drives paging. A
 * bind while NotLoading with more pages to come posts a switch to Loading and calls onLoadMore. A
 * tap while in Error switches to Loading and calls onRetry. Callers then move the state on with
 * finishLoad, an Error, or complete().
 */
package app.lib.common.ui.list.adapter.state.view

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lib.common.ui.list.adapter.state.LoadState

/**
 * The load-more row after a paged list's items: shows the load state, asks [listener] for the next
 * page when it comes into view while more pages follow, and retries a failed page when tapped.
 */
class LoadMoreView(private val listener: Listener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onRetry()
        fun onLoadMore()
    }

    /** The list's own rows; no row is shown while there are none. */
    var hasItems: () -> Boolean = { true }

    var state: LoadState = LoadState.NotLoading.complete()
        set(value) {
            // itemCount depends only on hasItems and not on the state. So while items exist a
            // state change updates row 0 in place, and with no items nothing is notified.
            val was = itemCount
            field = value
            when {
                was == 0 && itemCount == 1 -> notifyItemInserted(0)
                was == 1 && itemCount == 0 -> notifyItemRemoved(0)
                itemCount == 1 -> notifyItemChanged(0)
            }
        }

    /** The page in flight has arrived. */
    fun finishLoad() {
        // Only a Loading state is moved on, so an Error or end state that the caller has already
        // set is not overwritten.
        if (state is LoadState.Loading) state = LoadState.NotLoading.more()
    }

    override fun getItemCount(): Int = if (hasItems()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            // setPadding takes pixels, so the 24 here does not scale with screen density.
            setPadding(0, 24, 0, 24)
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        val current = state
        text.text = when (current) {
            is LoadState.Loading -> "Loading…"
            is LoadState.Error -> "Load failed, tap to retry"
            is LoadState.NotLoading -> if (current.endReached) "No more" else ""
        }
        // The click listener is replaced on every bind. Taps in any state other than Error do
        // nothing.
        text.setOnClickListener {
            if (state is LoadState.Error) {
                state = LoadState.Loading
                listener?.onRetry()
            }
        }
        // in view with more to come: fetch the next page (posted: not during the list's layout)
        if (current is LoadState.NotLoading && !current.endReached) {
            text.post {
                // Identity check: each bind captures its own state object, and more() builds a new
                // one each time. If anything changed the state before the post runs, for example
                // another bind setting Loading or the caller setting complete(), no second page is
                // fetched.
                if (state === current) {
                    state = LoadState.Loading
                    listener?.onLoadMore()
                }
            }
        }
    }
}
