/*
 * Shows the invitation rules, each row pairing a resource icon with a line of text. Items come
 * only from the constructor, since this adapter has no method for replacing them.
 */
package app.task.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.task.adapter.base.BaseListAdapter
import app.invite.model.InvitationRuleEntity
import app.task.IdRes

/**
 * 邀请规则适配器
 *
 */
class InvitationRuleAdapter(context: Context, resId: Int, data: List<InvitationRuleEntity>) :
    BaseListAdapter<InvitationRuleEntity, InvitationRuleAdapter.InvitationRuleViewHolder>(context, resId, data) {

    override fun onBindViewHolder(holder: InvitationRuleViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitationRuleViewHolder {
        return InvitationRuleViewHolder(inflate(parent, layoutResId))
    }


    inner class InvitationRuleViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(IdRes.ruleIcon)
        private val titleText: TextView = itemView.findViewById(IdRes.ruleText)

        fun bind(invitationRuleEntity: InvitationRuleEntity) {
            // invitationRuleIcon is used directly as a drawable resource id, with no URL loading.
            iconView.setImageResource(invitationRuleEntity.invitationRuleIcon)
            titleText.text = invitationRuleEntity.invitationRuleText
        }

    }


}
