/*
 * Lists episodes and tracks one selection as an index, an item and a weak reference to the
 * highlighted holder. setEpisodes replaces the list and sets the selection. Binding highlights the
 * row whose chapter equals the selected item's chapter and records that holder. Taps and
 * selectNext move the highlight by editing the recorded holder directly, then run the item's
 * onPicked callback. Price and VIP badges also depend on the watched chapters that VideoCache
 * holds for selectedVideoId, so setEpisodes must run before rows bind against the right video.
 */
package app.gardarix.factory

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.module.video.model.EpisodeData
import app.gardarix.R
import java.lang.ref.WeakReference
import gardarix.cache.VideoCache

/**
 * Adapter for the episode selection list.
 * Shows episode thumbnails with price badges and highlights the selected episode.
 */
class VideoSelectionAdapter : RecyclerView.Adapter<VideoSelectionAdapter.SelectionViewHolder>() {

    /**
     * Public and mutable. Changes made outside setEpisodes are not announced to the RecyclerView.
     */
    val items = mutableListOf<EpisodeData>()
    /**
     * Key for every VideoCache lookup. It stays empty until setEpisodes is called.
     */
    var selectedVideoId = ""
    /**
     * Can point past the end: setEpisodes keeps an out-of-range initialIndex while it selects the
     * last item.
     */
    var selectedIndex = 0
    var selectedItem: EpisodeData? = null
    /**
     * Weak, so the adapter does not keep a recycled holder alive. It is set when the highlighted
     * row binds and when a row is tapped.
     */
    var selectedHolder: WeakReference<SelectionViewHolder>? = null

    /**
     * Moves the selection to the next episode in the list.
     * @param autoPlay when false, only highlights; when true, also runs the item's pick callback.
     */
    fun selectNext(autoPlay: Boolean = false) {
        // Returns when there is no next item. With 5 items, index 4 gives 4 <= 4 and returns,
        // while index 3 moves on to 4. An empty list gives -1, which always returns.
        if (items.size - 1 <= selectedIndex) return

        // The old row is un-highlighted in place because only the new position is notified below.
        selectedHolder?.get()?.container?.isSelected = false
        selectedHolder?.get()?.titleText?.setTextColor(Color.BLACK)

        // Find the next item to select
        selectedIndex++
        selectedItem = items[selectedIndex]

        // Notify adapter to update visual state
        notifyItemChanged(selectedIndex)

        // If autoPlay is true, also run the item's pick callback
        if (autoPlay) {
            // Runs with the new index. Without autoPlay, only the highlight moves.
            selectedItem?.onPicked?.invoke(selectedIndex, selectedItem!!)
        }
    }

    /**
     * Sets new data with current selection position for highlighting.
     */
    fun setEpisodes(videoId: String, newItems: List<EpisodeData>, initialIndex: Int) {
        items.clear()
        items.addAll(newItems)
        // Set before the cache reset so the reset below, and every later bind, uses the new
        // video's entry, which getOrCreateVideoInfo creates if it is missing.
        selectedVideoId = videoId

        // Clear previous show-data
        VideoCache.instance.getOrCreateVideoInfo(selectedVideoId).showData?.reset()

        // Find the currently selected item
        selectedIndex = initialIndex
        // Cleared first so an empty list leaves no selected item.
        selectedItem = null

        if (items.isNotEmpty()) {
            // Example: with 3 items and initialIndex 7, selectedItem is items[2] while
            // selectedIndex stays 7.
            selectedItem = if (selectedIndex >= items.size) {
                items.last()
            } else {
                items[selectedIndex]
            }
        }

        // A full refresh recomputes every highlight and badge from the new selection.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val itemData = items[position]

        // Load thumbnail
        val thumbnailUrl = itemData.coverHost + itemData.coverUri
        // Cover URL is host and uri joined with no separator added.
        ImageLoader.loadUrl(holder.contentPic, thumbnailUrl, false)

        // Edit text fields
        holder.titleText.text = itemData.title
        holder.subtitleText.text = itemData.chapter
        // The playing icon is hidden on every bind.
        holder.playingIcon.visibility = View.INVISIBLE

        // Show diamond / VIP badges
        val isWatched = VideoCache.instance.getOrCreateVideoInfo(selectedVideoId)
            .watchedChapters.contains(itemData.chapter)

        // Example: price 30, not VIP and not watched shows the diamond and "30". A VIP or watched
        // episode shows the VIP label instead of the price.
        val priceInfo = itemData.priceInfo
        // Badges are hidden only when the episode has no price, is not VIP and its chapter is not
        // among the cached watched chapters.
        if (!priceInfo.hasPrice && !priceInfo.isVip && !isWatched) {
            holder.hideBadges()
        } else {
            holder.showPrice(priceInfo.price, priceInfo.isVip || isWatched)
        }

        // Selection highlight
        holder.container.isSelected = false
        // Rows are matched by chapter, not by position. With no selected item the comparison uses
        // an empty string, so only a row with an empty chapter could match.
        if (TextUtils.equals(itemData.chapter, selectedItem?.chapter ?: "")) {
            holder.container.isSelected = true
            holder.titleText.setTextColor(
                holder.itemView.context.resources.getColor(R.color.custom_brighter_shade))
            // Recording this holder lets a later tap or selectNext clear its highlight without a
            // rebind.
            selectedHolder = WeakReference(holder)
        }

        // Click listener
        holder.itemView.setOnClickListener {
            // Deselect current
            selectedHolder?.get()?.container?.isSelected = false
            // Un-highlights whichever holder was recorded last, if it is still in memory.
            selectedHolder?.get()?.titleText?.setTextColor(Color.BLACK)

            // Select clicked
            selectedHolder = WeakReference(holder)
            // The tapped row is highlighted directly rather than through notify.
            selectedHolder?.get()?.container?.isSelected = true
            holder.titleText.setTextColor(
                holder.itemView.context.resources.getColor(R.color.custom_brighter_shade))

            // Update index and run callback
            selectedIndex = holder.adapterPosition
            // The item captured at bind time becomes the selection.
            selectedItem = itemData
            // adapterPosition is read at tap time. RecyclerView returns NO_POSITION (-1) while the
            // holder has no valid position.
            itemData.onPicked(holder.adapterPosition, itemData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_display_item, parent, false)
        return SelectionViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playingIcon = itemView.findViewById<ImageView>(R.id.vipz_view_display_item_playing_icon)
        val contentPic = itemView.findViewById<ImageView>(R.id.vipz_view_display_item_video_thumbnail)
        val titleText = itemView.findViewById<TextView>(R.id.vipz_view_display_item_video_title_text)
        val subtitleText = itemView.findViewById<TextView>(R.id.vipz_view_display_item_video_chapter_text)
        val container = itemView.findViewById<ConstraintLayout>(R.id.vipz_view_display_item_video_container)
        val vipLabel = itemView.findViewById<TextView>(R.id.vipz_view_display_item_vip_icon)
        val diamondIcon = itemView.findViewById<ImageView>(R.id.vipz_view_display_item_diamond_icon)
        val priceText = itemView.findViewById<TextView>(R.id.vipz_view_display_item_price_text)

        fun hideBadges() {
            vipLabel.visibility = View.GONE
            diamondIcon.visibility = View.GONE
            priceText.visibility = View.GONE
        }

        /**
         * A VIP or watched episode shows only the translated VIP label. Otherwise the diamond icon
         * and the numeric price are shown.
         */
        fun showPrice(price: Long, isVipOrWatched: Boolean) {
            if (isVipOrWatched) {
                diamondIcon.visibility = View.GONE
                priceText.visibility = View.GONE
                vipLabel.visibility = View.VISIBLE
                vipLabel.text = "" + AppInitializer.getTranslatedString(60276)
            } else {
                diamondIcon.visibility = View.VISIBLE
                priceText.visibility = View.VISIBLE
                vipLabel.visibility = View.GONE
                priceText.text = "$price"
            }
        }
    }
}
