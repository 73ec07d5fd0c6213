/*
 * Fills the horizontal recent-history strip: each record becomes a cell with a cover image and
 * title. A cell whose record has a cover can open a detail screen on click, through the
 * DetailService found in ServiceLocator.
 */
package app.home.cards

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DrawableIds
import app.LayoutIds
import app.ViewIds
import app.activity.adapter.QuickAdapter
import app.module.ServiceLocator
import app.activity.service.provider.media.detail.DetailService
import app.network.HostResolver
import app.res.Texts
import app.core.ImageLoader
import app.util.view.click.ClickGuard
import data.remote.api.model.HistoryRecord

class HistoryAdapter(data: List<HistoryRecord>) : QuickAdapter<HistoryRecord, HistoryAdapter.HistoryViewHolder>(data) {

  override fun onCreateHolder(context: Context, parent: ViewGroup, viewType: Int): HistoryViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(LayoutIds.historyItem, parent, false)
    return HistoryViewHolder(view)
  }

  override fun onBindItem(holder: HistoryViewHolder, position: Int, item: HistoryRecord?) {
    holder.bind(item)
    // The old listener is cleared before the early return, so a recycled cell whose new record has
    // no cover cannot keep opening the previous record.
    holder.itemView.setOnClickListener(null)
    if (item?.cover == null) return
    holder.itemView.setOnClickListener { v ->
      if (ClickGuard.isFastClick(v)) return@setOnClickListener
      // Only records whose type and status are both 0 open the detail screen. Other records with a
      // cover accept the click but do nothing.
      if (item.type == 0 && item.status == 0) {
        val detailService = ServiceLocator.getInstance().getService(DetailService::class.java)
        detailService.openDetail(context as Activity, 0, item.id!!, 4)
      }
    }
  }

  class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val historyImg = itemView.findViewById<ImageView>(ViewIds.historyImg)
    val historyTitle = itemView.findViewById<TextView>(ViewIds.historyTitle)

    fun bind(item: HistoryRecord?) {
      item?.let {
        if (it.cover != null) {
          // The image address is the base URL that HostResolver builds from the record's host,
          // followed by the cover path.
          val baseUrl = HostResolver.buildBaseUrl(it.host)
          ImageLoader.load(historyImg, baseUrl + it.cover?.path, false)
          historyTitle.text = it.title
        } else {
          // A record without a cover shows the placeholder image and a fixed label.
          historyImg.setImageResource(DrawableIds.historyPlaceholder)
          historyTitle.text = Texts.get(60530)
        }
      }
    }
  }
}
