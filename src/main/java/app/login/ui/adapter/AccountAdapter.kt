/*
 * Shows a list of sign-up account options, each row built from a SignupItemEntity's background,
 * icon and label. Rows are inflated from app_layout_item_account. A tap passes the row view and
 * its position to the registered OnItemClickListener.
 */
package app.login.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import login.R
import login.signup.SignupItemEntity

class AccountAdapter : BaseRecyclerAdapter<AccountAdapter.AccountViewHolder>() {
    /**
     * It is filled only through setItems and starts empty, so no rows show until that call.
     */
    private var items: MutableList<SignupItemEntity> = mutableListOf()
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.app_layout_item_account, parent, false)
        return AccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(items[position])
        // A new listener is attached on each bind and keeps the position from bind time.
        holder.itemView.setOnClickListener(AccountClickListener(position))
    }

    override fun getItemCount() = items.size

    /**
     * This copies the given list, so the caller's list is never changed by the adapter.
     * No change is notified, so the caller must refresh.
     */
    fun setItems(data: List<SignupItemEntity>) {
        this.items.clear()
        this.items.addAll(data)
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    inner class AccountViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val container: ConstraintLayout = itemView.findViewById(R.id.conLayout_account)
        private val icon: ImageView = itemView.findViewById(R.id.iv_account)
        private val label: TextView = itemView.findViewById(R.id.tv_account)

        fun bind(entity: SignupItemEntity?) {
            // A null entity or field falls back to resource 0 for the background and icon, and to
            // null text for the label.
            container.setBackgroundResource(entity?.signupItemBg ?: 0)
            icon.setImageResource(entity?.signupIcon ?: 0)
            label.text = entity?.signupText
        }
    }

    inner class AccountClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // With no listener set, the click is ignored.
            listener?.onItemClick(v, position)
        }
    }
}
