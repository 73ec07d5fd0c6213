/*
 * Pages MangaContentItemInfo entries into a RecyclerView with two row types: a full banner image
 * (view type 0) and a detail row with cover, title, view count, chapter and update status (view
 * type 1). getItemViewType chooses the banner only for position 0, and only when that item's
 * contentId equals a translated string; every other row is a detail row. onCreateViewHolder
 * inflates the matching layout. onBindViewHolder hands each loaded item to the holder's bind, or
 * calls clear when the item is not loaded yet. The companion ItemFlags holds the diff callback
 * used by paging and flags shared by all adapter instances.
 */
package k.a.d.k.list.banner

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.shared.viewmodel.AnalyticsTracker
import app.core.ImageLoader
import app.ui.click.ClickDebouncer
import app.feature.manga.DrawableIds
import app.feature.manga.LayoutIds
import app.feature.manga.ViewIds
import app.manga.content.MangaContentItemInfo
import com.google.android.material.imageview.ShapeableImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

class StateAdapter : PagingDataAdapter<MangaContentItemInfo, StateAdapter.StateViewHolder>(ItemFlags.diffCallback) {
    private var inflatedCount = 0

    fun reset() {
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        val state = getItem(position)

        // With placeholders enabled, getItem returns null for positions not loaded yet; the holder
        // is then reset so a recycled view does not keep another item's content.
        if (state == null) {
            holder.clear()
            return
        }

        holder.bind(position, state)
    }

    /**
     * The view type comes from getItemViewType: 0 inflates the banner layout, and any other value
     * inflates the detail layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder = when(viewType) {
        0 -> {
            val layoutId = LayoutIds.itemContentBanner
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(layoutId, parent, false)
            inflatedCount++
            ShapeViewHolder(view)
        }
        else -> {
            val layoutId = LayoutIds.itemContentDetail
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(layoutId, parent, false)
            inflatedCount++
            DetailViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // 对第一条数据做展示类型的特殊处理, 这里的 position 其实是 adapter position
        if (position == 0) {
            val state = getItem(position)
            val contentId = state?.contentId ?: ""

            // Compared by content: a match makes the first row a banner, and any other first row
            // stays a detail row.
            if (TextUtils.equals(AppInitializer.getTranslatedString(30427), contentId)) {
                return 0
            }
        }

        return 1
    }

    open class StateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(position: Int, state: MangaContentItemInfo) = Unit
        open fun clear() = Unit
    }

    class ShapeViewHolder(
        itemView: View
    ) : StateViewHolder(itemView) {
        var image: ShapeableImageView

        init {
            val tips = itemView.findViewById<TextView>(ViewIds.tipsText)
            image = itemView.findViewById(ViewIds.bannerImage)
        }

        /**
         * Ignores the click when ClickDebouncer.isRapidClick returns true; otherwise it passes the
         * bound position and item to the item's onPicked callback.
         */
        private fun handleClick(state: MangaContentItemInfo, position: Int, view: View) {
            if (ClickDebouncer.isRapidClick(view)) return
            state.onPicked.invoke(position, state)
        }

        override fun bind(position: Int, state: MangaContentItemInfo) {
            super.bind(position, state)

            ImageLoader.loadWithDefaults(image, state.coverUrl)

            // 仅在首次绑定时上报一次
            when (ItemFlags.isTipShown()) {
                true -> Unit
                else -> {
                    ItemFlags.setTipShown(true)
                    AnalyticsTracker.trackPageView(itemView.context)
                }
            }

            // The listener captures the position given to this bind call, and that position is
            // what onPicked receives.
            image.setOnClickListener { handleClick(state, position, it) }
        }
    }

    class DetailViewHolder(
        itemView: View
    ) : StateViewHolder(itemView) {
        var cover: ShapeableImageView = itemView.findViewById(ViewIds.contentCover)
        var title: TextView = itemView.findViewById(ViewIds.contentTitle)
        var badge: ImageView = itemView.findViewById(ViewIds.contentBadge)
        var statusLabel: TextView = itemView.findViewById(ViewIds.contentStatus)
        var subtitle: TextView = itemView.findViewById(ViewIds.contentViewCount)
        var priceLabel: TextView = itemView.findViewById(ViewIds.contentChapter)

        /**
         * Same flow as the banner holder: a rapid click is dropped, and any other click is passed
         * to onPicked with the bound position.
         */
        private fun handleClick(state: MangaContentItemInfo, position: Int, view: View) {
            if (ClickDebouncer.isRapidClick(view)) return
            state.onPicked.invoke(position, state)
        }

        override fun bind(position: Int, state: MangaContentItemInfo) {
            // The URL is coverHost and coverUrl joined with no separator, so "img/" and "a.jpg"
            // give "img/a.jpg". picParam is read as (width, height) for the resized load.
            val imageUrl = state.coverHost + state.coverUrl
            val imageWidth = state.picParam.first
            val imageHeight = state.picParam.second

            ImageLoader.loadResized(cover, imageUrl, imageWidth, imageHeight)
            title.text = state.name

            cover.setOnClickListener { handleClick(state, position, it) }

            subtitle.text = state.viewCount
            // The chapter text is a translated prefix followed directly by state.chapter.
            priceLabel.text = AppInitializer.getTranslatedString(30374) + state.chapter
            // An updateStatus of 1 shows one translated label with isSelected false. Any other
            // value, 0 included, shows the other label with isSelected true.
            when (state.updateStatus) {
                1 -> {
                    statusLabel.text = AppInitializer.getTranslatedString(30392)
                    statusLabel.isSelected = false
                }
                else -> {
                    statusLabel.text = AppInitializer.getTranslatedString(30393)
                    statusLabel.isSelected = true
                }
            }
        }

        /**
         * Puts a not-yet-loaded row into its placeholder look: badge hidden, title blank, and a
         * transparent image over the placeholder background.
         */
        override fun clear() {
            badge.visibility = View.GONE
            title.text = ""
            cover.setImageResource(android.R.color.transparent)
            cover.setBackgroundResource(DrawableIds.contentPlaceholder)
        }
    }

    /**
     * Its flags are static to the class, so they outlive any single adapter and are seen by every
     * instance.
     */
    companion object ItemFlags {
        private var tipShown = false
        private var hintShown = false

        /**
         * Items are matched by contentId; contents also compare the fields shown in a row.
         */
        val diffCallback = object : DiffUtil.ItemCallback<MangaContentItemInfo>() {
            override fun areItemsTheSame(
                oldItem: MangaContentItemInfo,
                newItem: MangaContentItemInfo
            ): Boolean {
                return TextUtils.equals(
                    oldItem.contentId,
                    newItem.contentId
                )
            }

            override fun areContentsTheSame(
                oldItem: MangaContentItemInfo,
                newItem: MangaContentItemInfo
            ): Boolean {
                // Example: if an item's chapter changes, areItemsTheSame stays true but this
                // returns false, so paging rebinds the row in place instead of removing it and
                // inserting it again.
                return TextUtils.equals(
                    oldItem.contentId,
                    newItem.contentId
                ) && oldItem.name == newItem.name &&
                    oldItem.coverHost == newItem.coverHost &&
                    oldItem.coverUrl == newItem.coverUrl &&
                    oldItem.picParam == newItem.picParam &&
                    oldItem.viewCount == newItem.viewCount &&
                    oldItem.chapter == newItem.chapter &&
                    oldItem.updateStatus == newItem.updateStatus
            }
        }

        fun isTipShown(): Boolean = tipShown
        fun isHintShown(): Boolean = hintShown
        fun setTipShown(value: Boolean) { tipShown = value }
        fun setHintShown(value: Boolean) { hintShown = value }
    }
}
