/*
 * Feeds paged favorite records into a RecyclerView that mixes date rows with record rows for
 * comics, galleries and videos. Each item supplies its own viewType, and onCreateViewHolder turns
 * that into a TitleHolder or a VideoHolder. onBindViewHolder fills the row and attaches a click
 * listener that goes through the companion's onItemClick. That method opens a reader, a video
 * player or a login flow, chosen from the item's dataType and contentArea. FavorItemDiff tells the
 * paging diff which rows are the same record, by favorId, and whether their contents changed.
 */
package app.favor.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.ItemViewHolder
import app.auth.launcher.LoginLauncher
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.module.launch.LaunchModule
import app.module.video.VideoModule
import app.util.TimeUtils
import kl.smxb.m_me.LayoutIds
import kl.smxb.m_me.ViewIds
import app.entity.ComicFavorItem as ComicFavorRecordEntity
import app.entity.FavorItem
import app.entity.FavorRecordMergeData
import app.entity.GalleryFavorItem as GalleryFavorRecordEntity
import app.entity.VideoFavorItem as VideoFavorRecordEntity

class FavorAdapter(
    var context: Context,
    var lifecycleOwner: LifecycleOwner
) : PagingDataAdapter<FavorRecordMergeData, ItemViewHolder>(DIFF_CALLBACK) {

    /**
     * bindItem compares each record's dataType with these three values to pick the entity cast and
     * the subtitle format; comicType is a var, so reassigning it changes which records are read as
     * comics.
     */
    var comicType = 0
    val galleryType = 1
    val videoType: Int = 2
    /**
     * Only comicViewType is compared in onCreateViewHolder, so an item whose viewType is 0 gets
     * the date-row layout and any other value gets the record layout.
     */
    var comicViewType: Int = 0
    val headerViewType: Int = 1
    private var data: List<FavorRecordMergeData> = ArrayList()

    private var checkBoxState: AdapterListener? = null
    fun setSelectMode(selectMode: Boolean) {
    }

    interface AdapterListener {

    }

    fun setCheckBoxState(checkBoxState: AdapterListener) {
        this.checkBoxState = checkBoxState
    }

    /**
     * A slot whose page has not loaded yet returns null and falls back to the base adapter's type,
     * 0, so placeholders are laid out as date rows, and bindTitle skips them through the null-safe
     * let.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) == null) {
            super.getItemViewType(position)
        } else (getItem(position)?.viewType!!)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        // Type 0 inflates the date row into a TitleHolder, and any other type, as 1, inflates the
        // record row into a VideoHolder.
        return if (viewType == comicViewType) {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(LayoutIds.itemFavorDate, viewGroup, false)
            TitleHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(LayoutIds.itemFavorRecord, viewGroup, false)
            VideoHolder(view)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (holder is TitleHolder) {
            getItem(position)?.let { holder.bindTitle(it) }
        } else if (holder is VideoHolder) {
            // Record rows require a loaded item, so getItem here must not return null.
            holder.bindItem(getItem(position)!!)
            // The click handler reads the holder's current position when the row is clicked
            // and reads the item at that position.
            val onClick = View.OnClickListener {
                // A row moved by a diff update after binding still opens the record it now shows;
                // NO_POSITION means the holder has left the adapter, so the click is dropped.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@OnClickListener
                onItemClick(
                    this,
                    currentPosition,
                    it
                )
            }
            holder.itemView.setOnClickListener(onClick)
        }
    }

    companion object {
        val DIFF_CALLBACK = FavorItemDiff()
        /**
         * Routing, for example: dataType 2 with contentArea 1 calls startLoginForResult(activity,
         * 100, videoId); dataType 2 with contentArea 0 plays that video; dataType 0 with
         * contentArea 0 launches the comic by comicId; a comic with any other contentArea and
         * every other dataType do nothing. The adapter's context must be an Activity because of
         * the casts.
         */
        private fun onItemClick(adapter: FavorAdapter, position: Int, view: View) {
            // favorRecord is cast further down to the entity that matches dataType, so a
            // mismatched record throws ClassCastException on click.
            val dataModel = adapter.getItem(position)!!.favorRecord
            if (adapter.getItem(position)!!.dataType == 0) { // comic
                // 判断是否是正常内容或者其他
                if (adapter.getItem(position)!!.contentArea == 0) {
                    // 跳转漫画阅读页面
                    val laucnModule = ModuleManager.getInstance().getModule(
                        LaunchModule::class.java
                    )

                    laucnModule.launchActivity(
                        adapter.context as Activity,
                        0,
                        (dataModel as ComicFavorRecordEntity).comicId,
                        3
                    )
                }
            } else if (adapter.getItem(position)!!.dataType == 2) { // video
                // 跳转video页面
                if (adapter.getItem(position)!!.contentArea == 0) {
                    val videoModule = ModuleManager.getInstance().getModule(
                        VideoModule::class.java
                    )

                    videoModule.playVideo(
                        adapter.context as Activity,
                        100,
                        (dataModel as VideoFavorRecordEntity).videoId
                    )
                } else {
                    // 常规判断，其他内容
                    val loginModule = ModuleManager.getInstance().getModule(
                        LoginLauncher::class.java
                    )

                    loginModule.startLoginForResult(
                        adapter.context as Activity,
                        100,
                        (dataModel as VideoFavorRecordEntity).videoId
                    )
                }
            }
        }
    }

    class FavorItemDiff : DiffUtil.ItemCallback<FavorRecordMergeData>() {
        override fun areContentsTheSame(
            oldItem: FavorRecordMergeData,
            newItem: FavorRecordMergeData
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Identity uses only favorId; TextUtils.equals counts two nulls as equal, so two items
         * with no favorRecord or no favorId are treated as the same row.
         */
        override fun areItemsTheSame(
            oldItem: FavorRecordMergeData,
            newItem: FavorRecordMergeData
        ): Boolean {
            return TextUtils.equals(
                oldItem.favorRecord?.favorId,
                newItem.favorRecord?.favorId
            )
        }
    }

    /**
     * Fills a date row with the item's date text.
     */
    inner class TitleHolder(itemView: View) : ItemViewHolder(itemView) {

        private var titleView: TextView = itemView.findViewById(ViewIds.tvDate)

        fun bindTitle(data: FavorRecordMergeData) {
            titleView.text = data.date
        }

    }

    /**
     * Despite its name, fills record rows for comics, galleries and videos alike, choosing the
     * entity cast and the subtitle from dataType.
     */
    inner class VideoHolder(itemView: View) :
        ItemViewHolder(itemView) {

        private var ivCover = itemView.findViewById<ImageView>(ViewIds.ivCover)
        private var titleView = itemView.findViewById<TextView>(ViewIds.tvTitle)
        private var subtitleView = itemView.findViewById<TextView>(ViewIds.tvSubtitle)
        private var favorCheckBox = itemView.findViewById<CheckBox>(ViewIds.cbSelect)
        private var summaryView = itemView.findViewById<TextView>(ViewIds.tvSummary)
        fun bindItem(data: FavorRecordMergeData?) {
            val star: FavorItem?
            if (data != null && data.dataType == comicType) {
                star = data.favorRecord as ComicFavorRecordEntity
                subtitleView.text =
                    AppInitializer.getTranslatedString(30848) + star.index
            } else if (data != null && data.dataType == galleryType) {
                star = data.favorRecord as GalleryFavorRecordEntity
                subtitleView.text =
                    AppInitializer.getTranslatedString(30849) + star.index
            } else if (data != null && data.dataType == videoType) {
                star = data.favorRecord as VideoFavorRecordEntity
                subtitleView.text = TimeUtils.formatDuration(
                    star.position
                )
            } else {
                star = null
            }
            // When no branch matched, the cover, title and summary keep whatever an earlier bind
            // of this recycled view put there.
            if (star != null) {
                // The cover address is the record's host joined directly to its thumbnail url.
                ImageLoader.loadUrl(
                    ivCover,
                    star.host + star.thumbnail.url
                )
                titleView.text = star.title
                summaryView.text = star.totalBrowser
            }
            // Replacing the listener on every bind makes checkbox changes go to the record bound
            // now, not to one this view showed before it was recycled.
            favorCheckBox.setOnCheckedChangeListener { _, isChecked ->
                star!!.onStateChanged(
                    isChecked
                )
            }
        }

    }

}
