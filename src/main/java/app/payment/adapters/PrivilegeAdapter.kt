/*
 * Binds each payment method's icon, title and description into a row inflated from the layout id
 * passed to the constructor. It has no click handling and keeps no selection state, so each row
 * shows only its item's fields.
 */
package app.payment.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.shop.ViewIds
import app.kit.payment.list.adapter.BaseAdapter
import app.payment.model.PaymentMethod

class PrivilegeAdapter(
    ctx: Context, holderId: Int, list: List<PaymentMethod>
) :
    BaseAdapter<PaymentMethod, PrivilegeAdapter.PrivilegeViewHolder>(ctx, holderId, list) {

    init {
        context = ctx
        layoutId = holderId
        data = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivilegeViewHolder =
        PrivilegeViewHolder(inflateView(parent, layoutId))


    override fun onBindViewHolder(holder: PrivilegeViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item)
    }

    class PrivilegeViewHolder(itemView: View) : ItemViewHolder(itemView) {

        private val logoView: ImageView = itemView.findViewById(
            ViewIds.privilegeLogo
        )
        private val titleView: TextView =
            itemView.findViewById(ViewIds.privilegeTitle)
        private val descView: TextView = itemView.findViewById(
            ViewIds.privilegeDesc
        )
        
        /**
         * All three views are set on every bind, so a recycled row keeps nothing from the item it
         * showed before.
         */
        fun bind(
            privilegesEntity: PaymentMethod
        ) {
            logoView.setImageResource(privilegesEntity.iconRes)
            titleView.setText(privilegesEntity.title)
            descView.setText(privilegesEntity.description)
        }

    }
    
}
