/*
 * Paging adapter for video rows, each with a resized cover, title, view count, duration and a
 * badge icon that binding always hides. Rows whose item is not loaded yet are cleared instead of
 * bound. Each bind sets a thumbnail listener that passes the row's position and item to the item's
 * own onPicked callback. DIFF_CALLBACK decides which rows are redrawn when new paging data
 * arrives.
 */
package app.gardarix.factory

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
import app.core.resources.AppInitializer
import app.module.video.model.VideoContentRVItemInfo
import app.ui.click.ClickDebouncer
import app.gardarix.R
import com.google.android.material.imageview.ShapeableImageView

open class VideoItemAdapter :
    PagingDataAdapter<VideoContentRVItemInfo, VideoItemAdapter.VideoItemHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: VideoItemHolder, position: Int) {
        val item = getItem(position)
        // getItem returns null for a position whose data is not loaded yet, and clearViews blanks
        // the recycled holder so the previous video's title and cover do not stay visible.
        if (item == null) holder.clearViews()
        else holder.bind(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.view_video_item, parent, false)
        return VideoItemHolder(rootView)
    }

    fun clearPlaceholder() {}

    class VideoItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ShapeableImageView = itemView.findViewById(R.id.vipz_view_video_item_video_thumbnail)
        val titleText: TextView = itemView.findViewById(R.id.vipz_view_video_item_video_title_text)
        val badgeIcon: ImageView = itemView.findViewById(R.id.vipz_view_video_item_video_diamond_only_icon)
        val subtitleText: TextView = itemView.findViewById(R.id.vipz_view_video_item_video_view_text)
        val durationText: TextView = itemView.findViewById(R.id.vipz_view_video_item_video_length)

        fun bind(position: Int, itemState: VideoContentRVItemInfo) {
            // Host and uri are joined as they are, with no separator added between them.
            val fullUrl = itemState.coverHost + itemState.coverUri
            val widthPx = itemState.coverWHPair.first
            val heightPx = itemState.coverWHPair.second
            ImageLoader.loadResized(thumbnail, fullUrl, widthPx, heightPx)
            titleText.setText(itemState.name)
            // The listener is replaced on every bind and captures this bind's position and item.
            thumbnail.setOnClickListener {
                if (!ClickDebouncer.isRapidClick(it)) {
                    itemState.onPicked(position, itemState)
                }
            }
            subtitleText.setText(itemState.viewCount)
            // Any exception thrown while formatting, including one from the translated-string
            // lookups inside formatDuration, shows a fixed translated string instead.
            try {
                durationText.setText(formatDuration(itemState.timeSeconds))
            } catch (_: Exception) {
                durationText.setText(AppInitializer.getTranslatedString(60303))
            }
            badgeIcon.visibility = View.GONE
        }

        fun clearViews() {
            badgeIcon.visibility = View.GONE
            titleText.text = ""
            thumbnail.setImageResource(android.R.color.transparent)
            thumbnail.setBackgroundResource(R.drawable.default_media_background)
        }

        /** Formats a duration in seconds as hours, minutes and seconds joined by a separator. */
        fun formatDuration(totalSeconds: Long): String {
            // Zero or negative durations return a fixed translated string instead of a clock.
            if (totalSeconds <= 0) return AppInitializer.getTranslatedString(30375)
            val pad = AppInitializer.getTranslatedString(30376)
            val doublePad = pad + pad
            val sep = AppInitializer.getTranslatedString(30377)
            // Example: 3725 s gives hours 1, remain 125, minutes 2, seconds 5, so each part is a
            // single-digit value prefixed by pad. A part equal to 0 becomes two pads in place of
            // digits, and parts of 10 or more print their digits unpadded.
            val hours = totalSeconds / 3600
            val remain = totalSeconds - hours * 3600
            val minutes = remain / 60
            val seconds = remain - minutes * 60
            // Typed as Any because the branches mix Strings and Longs, and each part is converted
            // with toString when joined.
            val hs: Any = if (hours == 0L) doublePad else if (hours < 10) "$pad$hours" else hours
            val ms: Any = if (minutes == 0L) doublePad else if (minutes >= 10) minutes else "$pad$minutes"
            val ss: Any = if (seconds == 0L) doublePad else if (seconds >= 10) seconds else "$pad$seconds"
            return hs.toString() + sep + ms.toString() + sep + ss.toString()
        }
    }

    companion object {
        /**
         * Items are matched by contentId; TextUtils.equals treats two null ids as equal. Contents
         * also compare the fields shown in a row.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoContentRVItemInfo>() {
            // Rows are treated as the same video when their contentId values match.
            override fun areItemsTheSame(oldItem: VideoContentRVItemInfo, newItem: VideoContentRVItemInfo): Boolean =
                TextUtils.equals(oldItem.contentId, newItem.contentId)
            // Equal contents skip a rebind. onPicked is not compared, so a changed callback alone
            // does not rebind the row, and the row keeps the old callback.
            override fun areContentsTheSame(oldItem: VideoContentRVItemInfo, newItem: VideoContentRVItemInfo): Boolean =
                TextUtils.equals(oldItem.contentId, newItem.contentId) && oldItem.name == newItem.name &&
                    oldItem.coverHost == newItem.coverHost && oldItem.coverUri == newItem.coverUri &&
                    oldItem.coverWHPair == newItem.coverWHPair && oldItem.viewCount == newItem.viewCount &&
                    oldItem.timeSeconds == newItem.timeSeconds
        }
    }
}
