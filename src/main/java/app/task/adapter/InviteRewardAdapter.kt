/*
 * Lists the reward earned for each invited user, showing the username, an ID label and the points
 * earned followed by a translated unit string. The order within the ID label depends on the
 * session's isSupported flag. Items come only from the constructor.
 */
package app.task.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.task.adapter.base.BaseListAdapter
import app.invite.model.InviteRewardDetailEntity
import app.task.IdRes

class InviteRewardAdapter(context: Context, resId: Int, data: List<InviteRewardDetailEntity>) :
    BaseListAdapter<InviteRewardDetailEntity, InviteRewardAdapter.InviteRewardViewHolder>(context, resId, data) {

    override fun onBindViewHolder(holder: InviteRewardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteRewardViewHolder {
        return InviteRewardViewHolder(inflate(parent, layoutResId))
    }


    inner class InviteRewardViewHolder(itemView: View) : ItemViewHolder(itemView) {

        private val titleText: TextView = itemView.findViewById(IdRes.rewardTitle)
        private val labelText: TextView = itemView.findViewById(IdRes.rewardLabel)
        private val valueText: TextView = itemView.findViewById(IdRes.rewardValue)

        @SuppressLint("SetTextI18n")
        fun bind(inviteRewardDetail: InviteRewardDetailEntity) {

            // Same ordering as the invite record label, but joined by a single ':' with no spaces.
            // With isSupported it reads ID:label, otherwise label:ID.
            val originInviteId = if(SessionManager.getInstance().isSupported){
                StringBuilder().apply {
                    append(inviteRewardDetail.userId)
                    append(':')
                    append(AppInitializer.getTranslatedString(30690))
                }.toString()
            } else {
                StringBuilder().apply {
                    append(AppInitializer.getTranslatedString(30690))
                    append(':')
                    append(inviteRewardDetail.userId)
                }.toString()
            }

            labelText.text = originInviteId
            titleText.text = inviteRewardDetail.username
            // The value is the reward points, one space, then translated string 60476. For
            // example, 50 points gives "50 " followed by that string.
            valueText.text = "${inviteRewardDetail.rewardPoint} ${AppInitializer.getTranslatedString(60476)}"

        }
    }

}
