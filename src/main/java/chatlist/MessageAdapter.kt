/*
 * Keeps the chat's messages in a list with the newest at index 0 and binds each as a bot or user
 * row. New messages go in at the front, and a status change rebinds only that row. Scrolling to
 * the newest happens only when a layout manager has been given and atLatest, which
 * MessageScrollListener keeps, is true. Clicks on a row or on its resend button go to one listener
 * along with the message at that moment's position.
 */
package chatlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telribex.wowbox.R

/**
 * A chat's messages, newest first (index 0), for a reversed list. The user's messages show their
 * sending status: a spinner while sending, a resend button once failed.
 */
class MessageAdapter<T : ChatMessage> : RecyclerView.Adapter<MessageAdapter.Holder>() {

    interface ItemClickListener<T> {
        fun onItemClick(view: View?, message: T?)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.chat_item_text)
        /**
         * These are nullable because a row's layout may lack these views; findViewById then
         * returns null and the status views are skipped.
         */
        val sending: View? = itemView.findViewById(R.id.chat_item_sending)
        val resend: View? = itemView.findViewById(R.id.chat_item_resend)
    }

    private val items = ArrayList<T>()
    private var listener: ItemClickListener<T>? = null
    private var layoutManager: LinearLayoutManager? = null

    /** True while the newest message is in view; only then does a new message scroll the list. */
    var atLatest = true

    /**
     * Returns the live backing list. Changes made through it are not announced, so the view
     * updates only after one of this adapter's notify calls.
     */
    fun getDataList(): MutableList<T> = items

    fun setItemClickListener(listener: ItemClickListener<T>) {
        this.listener = listener
    }

    fun setVerticalScrollStateListener(layoutManager: LinearLayoutManager) {
        // The layout manager is stored only for scrolling; without it the scroll requests below do
        // nothing.
        this.layoutManager = layoutManager
    }

    fun setInitialList(list: List<T>, scroll: Boolean) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        if (scroll) layoutManager?.scrollToPosition(0)
    }

    fun addFront(message: T, scroll: Boolean) {
        items.add(0, message)
        notifyItemInserted(0)
        if (scroll && atLatest) layoutManager?.scrollToPosition(0)
    }

    fun updateItem(message: T, status: Int) {
        message.status = status
        // indexOf compares with equals, which ChatMessage does not override, so the same object
        // that is shown must be passed. An unknown message still gets the new status but no
        // rebind.
        val index = items.indexOf(message)
        if (index >= 0) notifyItemChanged(index)
    }

    fun removeByIndex(index: Int): T? {
        // An out-of-range index returns null and changes nothing.
        if (index !in items.indices) return null
        val removed = items.removeAt(index)
        notifyItemRemoved(index)
        return removed
    }

    override fun getItemCount(): Int = items.size

    /**
     * Type 0 is a bot row and 1 a user row; onCreateViewHolder picks the layout by this value.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].fromBot) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        LayoutInflater.from(parent.context).inflate(if (viewType == 0) R.layout.chat_item_bot else R.layout.chat_item_user, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = items[position]
        holder.text.text = message.messageText
        holder.sending?.visibility = if (message.status == 1) View.VISIBLE else View.GONE
        holder.resend?.visibility = if (message.status == 2) View.VISIBLE else View.GONE
        // The position is read at click time, so the right message comes back even after inserts
        // shift the rows; a row that is no longer bound gives NO_POSITION and therefore null.
        holder.resend?.setOnClickListener { listener?.onItemClick(it, items.getOrNull(holder.bindingAdapterPosition)) }
        holder.itemView.setOnClickListener { listener?.onItemClick(it, items.getOrNull(holder.bindingAdapterPosition)) }
    }
}
