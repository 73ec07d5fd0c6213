/*
 * Shows comic cover cells for the home recommendation grid: onCreateHolder inflates a cover cell
 * and onBindItem fills it. Each ComicViewHolder either binds an item's cover, title and click
 * callback or resets itself when there is no item.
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
import app.comic.ui.state.ComicItemState
import app.core.ImageLoader
import app.util.view.click.ClickGuard

class GridItemAdapter : QuickAdapter<ComicItemState, GridItemAdapter.ComicViewHolder>() {

  /**
   * A null item resets the recycled cell instead of leaving a previous comic's cover and title
   * visible.
   */
  override fun onBindItem(holder: ComicViewHolder, position: Int, item: ComicItemState?) {
    if (item == null) {
      holder.clear()
    } else {
      holder.bind(position, item)
    }
  }

  override fun onCreateHolder(context: Context, parent: ViewGroup, viewType: Int): ComicViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(LayoutIds.coverItem, parent, false)
    return ComicViewHolder(view)
  }

  class ComicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imgCover = itemView.findViewById<ImageView>(ViewIds.imgCover)
    private val tvTitle = itemView.findViewById<TextView>(ViewIds.coverTitle)

    fun bind(position: Int, itemState: ComicItemState) {
      // The cover address is baseUrl and coverPath joined with nothing added between them.
      // coverSize is read as a width, height pair for the loader.
      val url = itemState.baseUrl + itemState.coverPath
      val width = itemState.coverSize.first
      val height = itemState.coverSize.second
      ImageLoader.loadCover(imgCover, url, width, height)
      tvTitle.text = itemState.title
      // The listener is replaced on every bind, so a recycled cell reports the position and item
      // of its latest bind. Clicks that ClickGuard.isFastClick flags are dropped.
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
