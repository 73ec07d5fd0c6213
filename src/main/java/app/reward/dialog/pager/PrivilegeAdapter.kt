/*
 * Shows a nullable list of VipPrivilegeEntity items as recycler rows, each with an icon, a title
 * from des and a detail line from detailDes. onCreateViewHolder inflates the item layout, and the
 * holder looks up its three views once. onBindViewHolder then only assigns values by position. It
 * skips binding while the list is null or empty.
 */
package app.reward.dialog.pager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import app.reward.LayoutIds
import app.reward.ViewIds
import app.reward.dialog.privilege.VipPrivilegeEntity

class PrivilegeAdapter(
    private var context: Context, private var privileges: MutableList<VipPrivilegeEntity>?
) : BaseRecyclerAdapter<PrivilegeAdapter.PrivilegeViewHolder>() {
    override fun onBindViewHolder(privilegeViewHolder: PrivilegeViewHolder, position: Int) {
        if (privileges != null && privileges!!.isNotEmpty()) {
            privilegeViewHolder.iconView.setImageResource(privileges!![position]!!.imgResId)
            privilegeViewHolder.titleView.text = privileges!![position]!!.des
            privilegeViewHolder.descView.text = privileges!![position]!!.detailDes
        }
    }

    inner class PrivilegeViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(ViewIds.privilegeIcon)
        val titleView: TextView = itemView.findViewById(ViewIds.privilegeDes)
        val descView: TextView = itemView.findViewById(ViewIds.privilegeDetailDes)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PrivilegeViewHolder {
        return PrivilegeViewHolder(inflate(viewGroup, LayoutIds.itemVipPrivilege))
    }

    /**
     * A null list counts as zero rows instead of failing on the forced unwrap.
     */
    override fun getItemCount() = if (privileges != null) privileges!!.size else 0
}
