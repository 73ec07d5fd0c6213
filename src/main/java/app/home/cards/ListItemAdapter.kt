/*
 * Shows video cover cells for the recommendation grid when a card's recommendType is not 0. It
 * uses the same cover layout as the comic grid, and each VideoViewHolder either binds cover, title
 * and click callback or resets itself for a missing item.
 */
package app.home.cards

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
import app.activity.service.provider.media.video.model.VideoItemState
import app.core.ImageLoader
import app.util.view.click.ClickGuard

class ListItemAdapter : QuickAdapter<VideoItemState, ListItemAdapter.VideoViewHolder>() {

  /**
   * A null item resets the recycled cell so that a previous video's cover and title do not linger.
   */
  override fun onBindItem(holder: VideoViewHolder, position: Int, item: VideoItemState?) {
    if (item == null) {
      holder.clear()
    } else {
      holder.bind(position, item)
    }
  }

  override fun onCreateHolder(context: Context, parent: ViewGroup, viewType: Int): VideoViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(LayoutIds.coverItem, parent, false)
    return VideoViewHolder(view)
  }

  class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imgCover = itemView.findViewById<ImageView>(ViewIds.imgCover)
    private val tvTitle = itemView.findViewById<TextView>(ViewIds.coverTitle)

    fun bind(position: Int, itemState: VideoItemState) {
      // The cover address is baseUrl and coverPath joined with nothing added between them.
      // coverSize is read as width then height.
      val url = itemState.baseUrl + itemState.coverPath
      val width = itemState.coverSize.first
      val height = itemState.coverSize.second
      ImageLoader.loadCover(imgCover, url, width, height)
      tvTitle.text = itemState.title
      // Setting the listener on every bind keeps position and item current for a recycled cell.
      // Clicks flagged by ClickGuard.isFastClick are ignored.
      imgCover.setOnClickListener { view ->
        if (!ClickGuard.isFastClick(view)) {
          itemState.onClick(position, itemState)
        }
      }
    }

    // Resets the cell when there is no item to show.
    fun clear() {
      tvTitle.text = ""
      imgCover.setImageResource(android.R.color.transparent)
      imgCover.setBackgroundResource(DrawableIds.coverPlaceholder)
    }
  }
}
