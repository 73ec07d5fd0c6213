/*
 * Binds paged PointsMallItem records to rows inflated from e_item_points_record, and each holder
 * finds its four views once. DiffUtil matches records by id and redraws a row when the two records
 * are unequal by equals.
 */
package app.core.feature.shop.points.mall.adapter

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.core.feature.R
import app.core.services_wallet.xshop.gpm.dialog.bean.PointsMallItem

/** The points records, a page at a time: image, description, date and points of each record. */
class PointsMallRecordsAdapter : PagingDataAdapter<PointsMallItem, PointsMallRecordsAdapter.RecordHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder =
        RecordHolder(LayoutInflater.from(parent.context).inflate(R.layout.e_item_points_record, parent, false))

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        // getItem can return null for a position not yet loaded; the row is then left untouched.
        val item = getItem(position) ?: return
        ImageLoader.loadRaw(holder.image, item.imageUrl)
        holder.des.text = item.des
        // The pattern drops seconds, and HH gives a 24-hour clock.
        holder.time.text = DateFormat.format("yyyy-MM-dd HH:mm", item.createTime)
        // Shown as its toString, with no formatting added.
        holder.points.text = item.pointsNum.toString()
    }

    class RecordHolder(itemView: View) : ItemViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.record_image)
        val des: TextView = itemView.findViewById(R.id.record_des)
        val time: TextView = itemView.findViewById(R.id.record_time)
        val points: TextView = itemView.findViewById(R.id.record_points)
    }

    companion object {
        /**
         * Records are matched by id, so a record re-sent with changed fields updates its row in
         * place instead of being removed and reinserted.
         */
        private val DIFF = object : DiffUtil.ItemCallback<PointsMallItem>() {
            override fun areItemsTheSame(oldItem: PointsMallItem, newItem: PointsMallItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PointsMallItem, newItem: PointsMallItem) = oldItem == newItem
        }
    }
}
