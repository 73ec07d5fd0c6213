/*
 * Holds at most one row, present only while hasItems reports content, and drives paging from
 * loadState. Binding a NotLoading row that has not reached the end schedules a switch to Loading
 * plus listener.onLoad. A tap on an Error row switches to Loading plus onFailRetry. Each switch
 * rebinds the row, so the new text shows and no second request starts.
 */
package app.main.base.common.list.adapter.loadstate.trailing

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.base.common.list.adapter.loadstate.StateInfo

/**
 * The row after a paged list's items: it shows the load state, asks [listener] for the next page
 * when it comes into view while more pages follow, and retries a failed page when tapped.
 */
class TrailingStateAdapter(private val listener: StateListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * isAllowLoading can veto an automatic load; onLoad and onFailRetry fetch pages.
     */
    interface StateListener {
        fun isAllowLoading(): Boolean
        fun onLoad()
        fun onFailRetry()
    }

    /** The list's own rows; no trailing row is shown while there are none. */
    var hasItems: () -> Boolean = { true }

    var loadState: StateInfo = StateInfo.NotLoading.complete
        set(value) {
            // The counts before and after the change pick insert, remove or rebind; since the
            // count depends only on hasItems, a plain state change rebinds.
            val was = itemCount
            field = value
            when {
                was == 0 && itemCount == 1 -> notifyItemInserted(0)
                was == 1 && itemCount == 0 -> notifyItemRemoved(0)
                itemCount == 1 -> notifyItemChanged(0)
            }
        }

    override fun getItemCount(): Int = if (hasItems()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            // These padding values are in pixels.
            setPadding(0, 24, 0, 24)
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        val state = loadState
        text.text = when (state) {
            is StateInfo.Loading -> "Loading…"
            is StateInfo.Error -> "Load failed, tap to retry"
            is StateInfo.NotLoading -> if (state.endReached) "No more" else ""
        }
        text.setOnClickListener {
            // Switching to Loading first turns later taps into no-ops until a new state arrives.
            if (loadState is StateInfo.Error) {
                loadState = StateInfo.Loading
                listener?.onFailRetry()
            }
        }
        // in view with more to come: fetch the next page (posted: not during the list's layout)
        if (state is StateInfo.NotLoading && !state.endReached && listener?.isAllowLoading() != false) {
            text.post {
                // Identity check: if the state changed or was reassigned after this bind, the
                // posted load is dropped.
                if (loadState === state) {
                    loadState = StateInfo.Loading
                    listener?.onLoad()
                }
            }
        }
    }
}
