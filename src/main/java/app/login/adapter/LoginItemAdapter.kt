/*
 * Shows a list of login options in a RecyclerView, with one row inflated from
 * layout_login_container for each LoginViewItemEntity and filled with its icon resource and text.
 * Row taps go through ItemClickListener, which ignores rapid repeats via ClickDebouncer and passes
 * the row's position to whatever OnItemClickListener is stored in listener.
 */
package app.login.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.BaseViewHolder
import app.login.adapter.item.LoginViewItemEntity
import app.ui.click.ClickDebouncer

/**
 * Row count and row content both come straight from data, so item positions match list indices.
 */
open class LoginItemAdapter(private var data: List<LoginViewItemEntity>) : BaseRecyclerAdapter<LoginItemAdapter.ItemViewHolder>() {

    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflate(parent, R.layout.layout_login_container)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(data[position])
        // A fresh ItemClickListener is attached on every bind and keeps the position that was
        // bound here.
        holder.itemView.setOnClickListener(ItemClickListener(position))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The row layout must contain both ids, or findViewById fails when the holder is created.
         */
        private val icon: ImageView = itemView.findViewById(R.id.jefxzilbjsou)
        private val title: TextView = itemView.findViewById(R.id.sfmrvinjyve)

        fun bind(data: LoginViewItemEntity) {
            icon.setImageResource(data.resId)
            title.setText(data.loginViewText)
        }
    }

    inner class ItemClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // Taps that ClickDebouncer reports as rapid are dropped before reaching listener.
            if (ClickDebouncer.isRapidClick(v)) {
                return
            }
            // listener must be assigned before any row can be tapped, because it is dereferenced
            // with !!.
            listener!!.onItemClick(v, position)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
