/*
 * Shows paged recommended comics in a RecyclerView. PagingDataAdapter diffs incoming pages with
 * DIFF_CALLBACK, onCreateViewHolder inflates one row layout per holder, and onBindViewHolder
 * passes each item to a ComicViewHolder. A row with no loaded item gets a placeholder. A loaded
 * row gets a resized cover and a title, and a debounced cover tap is sent back through the item's
 * own onPicked callback with the row position.
 */
package app.main.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.ImageLoader
import app.main.DrawableIds
import app.main.LayoutIds
import app.main.ViewIds
import app.manga.content.MangaContentItemInfo
import app.ui.click.ClickDebouncer

class RecommendAdapter :
    PagingDataAdapter<MangaContentItemInfo, RecommendAdapter.ComicViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MangaContentItemInfo>() {
            override fun areItemsTheSame(
                oldItem: MangaContentItemInfo,
                newItem: MangaContentItemInfo
            ): Boolean {
                // Identity rests on contentId alone; TextUtils.equals treats two null ids as
                // equal, so such items count as the same row.
                return TextUtils.equals(oldItem.contentId, newItem.contentId)
            }

            override fun areContentsTheSame(
                oldItem: MangaContentItemInfo,
                newItem: MangaContentItemInfo
            ): Boolean {
                // Contents also compare the fields shown in a row, so a new name or cover rebinds it.
                return TextUtils.equals(oldItem.contentId, newItem.contentId) &&
                    oldItem.name == newItem.name &&
                    oldItem.coverHost == newItem.coverHost &&
                    oldItem.coverUrl == newItem.coverUrl &&
                    oldItem.picParam == newItem.picParam
            }

        }
    }

    override fun onBindViewHolder(holder: ComicViewHolder, position: Int) {
        val bookInfo = getItem(position)
        // Holders are recycled, so the placeholder branch also has to clear the title and cover
        // left by an earlier item.
        if (bookInfo == null) {
            holder.bindPlaceholder()
        } else {
            holder.bind(position, bookInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComicViewHolder {
        val rootView =
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.itemRecommendComic, parent, false)
        return ComicViewHolder(rootView)
    }

    class ComicViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val imgCover: ImageView = itemView.findViewById(ViewIds.imgCover)
        private val titleText: TextView = itemView.findViewById(ViewIds.tvTitle)

        fun bind(position: Int, itemState: MangaContentItemInfo) {
            // The host and path are joined with no separator added; picParam supplies the width
            // first and the height second.
            val url = itemState.coverHost + itemState.coverUrl
            val w = itemState.picParam.first
            val h = itemState.picParam.second
            ImageLoader.loadResized(imgCover, url, w, h)
            titleText.text = itemState.name
            // Each bind replaces the previous listener, so a recycled view reports only the item
            // and position of its latest bind.
            imgCover.setOnClickListener {
                if (!ClickDebouncer.isRapidClick(it))
                    itemState.onPicked(position, itemState)
            }
        }

        fun bindPlaceholder() {
            titleText.text = ""
            imgCover.setImageResource(android.R.color.transparent)
            imgCover.setBackgroundResource(DrawableIds.coverPlaceholder)
        }
    }
}
