/*
 * Pairs a content adapter with a TrailingStateAdapter inside one ConcatAdapter and keeps the
 * trailing row in step with the content. Only Builder can reach the private constructor. Callers
 * then attach getAdapter to the list and push states with setLoadState.
 */
package app.main.base.common.list.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.main.base.common.list.adapter.loadstate.StateInfo
import app.main.base.common.list.adapter.loadstate.trailing.TrailingStateAdapter

/** A list adapter followed by its load-state row ([TrailingStateAdapter]), as one adapter for the RecyclerView. */
class StateManager private constructor(
    private val content: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val trailing: TrailingStateAdapter
) {
    /**
     * Content comes first, so the state row always sits after the last item.
     */
    private val adapter = ConcatAdapter(content, trailing)

    init {
        // An empty content, or one whose first row has a negative view type, counts as having no
        // items.
        trailing.hasItems = { content.itemCount > 0 && content.getItemViewType(0) >= 0 }
        // Any change, insertion or removal in the content refreshes the trailing row, so its count
        // follows hasItems.
        content.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = trailing.notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = trailing.notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = trailing.notifyDataSetChanged()
        })
    }

    fun getAdapter(): ConcatAdapter = adapter

    fun setLoadState(state: StateInfo) {
        trailing.loadState = state
    }

    class Builder(private val content: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        private var listener: TrailingStateAdapter.StateListener? = null

        fun setTrailingListener(listener: TrailingStateAdapter.StateListener) = apply { this.listener = listener }

        fun build() = StateManager(content, TrailingStateAdapter(listener))
    }
}
