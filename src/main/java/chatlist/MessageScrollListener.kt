/*
 * Updates atLatest on every scroll: the newest message counts as in view when the first visible
 * position is 0, or -1 when nothing is shown.
 */
package chatlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Tells the adapter whether the newest message (position 0 of the reversed list) is in view. */
class MessageScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val adapter: MessageAdapter<*>
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        adapter.atLatest = layoutManager.findFirstVisibleItemPosition() <= 0
    }
}
