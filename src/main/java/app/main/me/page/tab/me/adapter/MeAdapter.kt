/*
 * Binds a list of MeEntity rows into a RecyclerView using two layouts: an entity whose type is 0
 * gets the card layout and holder, and every other type gets the plain list-row layout.
 * getItemViewType feeds onCreateViewHolder, which picks the holder class. onBindViewHolder then
 * calls the bind method that matches that class. Each bind also attaches a new debounced click
 * listener that reports the bound position to the listener set through setOnItemClickListener.
 */
package app.main.me.page.tab.me.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import app.ui.click.ClickDebouncer
import app.main.me.LayoutIds
import app.main.me.ViewIds
import app.main.me.page.tab.me.entity.MeEntity

class MeAdapter(
    context: Context,
    items: List<MeEntity>
) : BaseRecyclerAdapter<ItemViewHolder>() {

    private var context: Context? = context
    private var items: List<MeEntity>? = items

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (holder is MeCardViewHolder) {
            // The cast in the else branch holds because onCreateViewHolder only ever creates these
            // two holder classes.
            holder.bind(items?.get(position)!!)
        } else {
            (holder as MeItemViewHolder).bind(items?.get(position)!!)
        }

        // A new listener is set on every bind, so a recycled view reports the position of its
        // latest binding, not an earlier one.
        holder.itemView.setOnClickListener(ItemClickListener(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Example: the view model's two type-0 entities take this branch, and its four type-1
        // entities take the else branch.
        return if (viewType == 0) {
            MeCardViewHolder(this.inflateView(parent, LayoutIds.meCardItem))
        } else {
            MeItemViewHolder(this.inflateView(parent, LayoutIds.meListItem))
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * With no list set this returns 0, the card type.
     */
    override fun getItemViewType(position: Int): Int = items?.get(position)?.type ?: 0

    inner class MeCardViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val cardView = itemView.findViewById<CardView>(ViewIds.meCardView)
        private val cardIcon = itemView.findViewById<ImageView>(ViewIds.meCardIcon)
        private val titleView = itemView.findViewById<TextView>(ViewIds.meCardTitle)
        private val arrowIcon = itemView.findViewById<ImageView>(ViewIds.meCardArrow)

        fun bind(data: MeEntity) {
            // Card colours come from the entity's resource ids and are resolved through the
            // adapter's context.
            cardView.setCardBackgroundColor(context!!.resources.getColor(data.cardViewBg))
            cardIcon.setImageResource(data.itemImg)
            titleView.text = data.itemTitle
            titleView.setTextColor(context!!.resources.getColor(data.itemTitleColor))
            arrowIcon.setImageResource(data.itemArrow)
        }
    }

    inner class MeItemViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val iconView = itemView.findViewById<ImageView>(ViewIds.meItemIcon)
        private val titleView = itemView.findViewById<TextView>(ViewIds.meItemTitle)

        fun bind(data: MeEntity) {
            iconView.setImageResource(data.itemImg)
            titleView.text = data.itemTitle
        }
    }

    inner class ItemClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!ClickDebouncer.isRapidClick(v)) {
                // Rapid repeat taps are dropped before they reach the listener; a listener must be
                // set before the first accepted tap.
                listener!!.onItemClick(v, position)
            }
        }
    }
}
