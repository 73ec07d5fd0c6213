/*
 * Lists invited users with their avatar, name, ID label and formatted registration time. The
 * adapter adds a divider under every row except the last, and updateData replaces the list. The
 * order of the ID and the label text depends on the session's isSupported flag.
 */
package app.task.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.task.adapter.base.BaseListAdapter
import app.invite.model.InvitedUserEntity
import app.task.IdRes
import java.text.SimpleDateFormat

class InviteRecordAdapter(context: Context, resId: Int, data: List<InvitedUserEntity>) :
    BaseListAdapter<InvitedUserEntity, InviteRecordAdapter.InviteRecordViewHolder>(context, resId, data) {

    override fun onBindViewHolder(holder: InviteRecordViewHolder, position: Int) {
        holder.bind(items[position])
        // The divider is set on every bind because holders are recycled. Without the else branch,
        // a row that was once last would keep its divider hidden.
        if (position == items.size - 1) {
            holder.dividerView.visibility = View.GONE
        } else {
            holder.dividerView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteRecordViewHolder {
        return InviteRecordViewHolder(inflate(parent, layoutResId))
    }

    /**
     * Unlike the calendar adapter, this takes a non-null list and always replaces the items.
     */
    fun updateData(data: List<InvitedUserEntity>) {
        items = data

    }

    inner class InviteRecordViewHolder(itemView: View) : ItemViewHolder(itemView) {

        private val avatarView: ImageView = itemView.findViewById(IdRes.inviteAvatar)
        private val nameText: TextView = itemView.findViewById(IdRes.inviteName)
        private val labelText: TextView = itemView.findViewById(IdRes.inviteLabel)
        private val timeText: TextView = itemView.findViewById(IdRes.inviteTime)

        /**
         * Left public so onBindViewHolder can toggle it by position.
         */
        val dividerView: View = itemView.findViewById(IdRes.inviteDivider)

        // 绑定数据
        @SuppressLint("SetTextI18n")
        fun bind(data: InvitedUserEntity) {

            //绑定头像
            val userAvatar = data.userAvatar ?: ""
            // A null avatar becomes an empty string before it is handed to the image loader.
            ImageLoader.loadUrl(avatarView, userAvatar)

            //绑定邀请用户标签
            val originInviteId = if(SessionManager.getInstance().isSupported){
                StringBuilder().apply {
                    append(data.userId)
                    append("  :")
                    append(AppInitializer.getTranslatedString(30690))
                }.toString()
            } else {
                StringBuilder().apply {
                    append(AppInitializer.getTranslatedString(30690))
                    append(":  ")
                    append(data.userId)
                }.toString()
            }

            labelText.text = originInviteId

            //绑定用户名
            nameText.text = data.userName

            //绑定注册时间
            val formatDate = SimpleDateFormat(AppInitializer.getTranslatedString(30857)).format(data.registerTime)
            timeText.text = formatDate

        }
    }
}
