/*
 * Lists invitation reward notices, each row showing a rule line and a points line. Items come only
 * from the constructor.
 */
package app.task.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.task.adapter.base.BaseListAdapter
import app.invite.model.InvitationNoticeEntity
import app.task.IdRes

class RewardRecordAdapter(context: Context, resId: Int, data: List<InvitationNoticeEntity>) :
    BaseListAdapter<InvitationNoticeEntity, RewardRecordAdapter.RewardRecordViewHolder>(context, resId, data) {

    override fun onBindViewHolder(holder: RewardRecordViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardRecordViewHolder {
        return RewardRecordViewHolder(inflate(parent, layoutResId))
    }


    inner class RewardRecordViewHolder(itemView: View) : ItemViewHolder(itemView) {

        private val titleText: TextView = itemView.findViewById(IdRes.noticeTitle)
        private val valueText: TextView = itemView.findViewById(IdRes.noticeValue)

        /**
         * Both texts arrive preformatted in the entity and are shown as given.
         */
        fun bind(data: InvitationNoticeEntity) {

            titleText.text = data.rulesText
            valueText.text = data.pointsRewardText
        }

    }

}
