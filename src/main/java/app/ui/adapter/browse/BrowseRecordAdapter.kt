/*
 * Shows paged browse history in a RecyclerView as date headers and as record rows for comics,
 * videos and albums, with an optional selection checkbox on each row. getItemViewType picks the
 * layout from the item's viewType, while row binding and the click action branch on its dataType.
 * Checkbox states live in a position-indexed list that grows as rows are bound and is padded by
 * selectAll. setSelectionModeEnabled and selectAll rebind every row so the checkboxes show the new
 * state. Tapping a row opens a comic, plays a video or starts a login through modules taken from
 * ModuleManager.
 */
package app.ui.adapter.browse

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.ItemViewHolder
import app.auth.launcher.LoginLauncher
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.entity.BrowseHistoryMergeData
import app.module.ModuleManager
import app.module.launch.LaunchModule
import app.module.video.VideoModule
import app.ui.LayoutIds
import app.ui.ViewIds
import app.util.TimeUtils

class BrowseRecordAdapter(context: Context) : PagingDataAdapter<BrowseHistoryMergeData, ItemViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * These two, together with sectionViewType (0), are compared in bindItem with the item's
     * dataType, not with the view type that RecyclerView passes in.
     */
    private val albumViewType = 1
    private val videoViewType = 2

    companion object{
        /**
         * Two items count as the same only when they are equal as a whole. Their contents count as
         * the same when their date strings match, and TextUtils.equals treats two null dates as
         * equal.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BrowseHistoryMergeData>(){
            override fun areItemsTheSame(
                oldItem: BrowseHistoryMergeData,
                newItem: BrowseHistoryMergeData
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: BrowseHistoryMergeData,
                newItem: BrowseHistoryMergeData
            ): Boolean {
                return TextUtils.equals(oldItem.date,newItem.date)
            }

        }
    }

    private var isSelectionMode = false
    var headerViewType = 0

    override fun getItemViewType(position: Int): Int {
        // getItem returns null for a placeholder that is not loaded yet. super then gives 0, which
        // onCreateViewHolder maps to the header layout while headerViewType stays 0.
        if (getItem(position) == null) {
            return super.getItemViewType(position)
        }
        return getItem(position)?.viewType!!
    }
    private var sectionViewType = 0


    /**
     * Holds one entry per adapter position. onBindViewHolder pads it with false up to the bound
     * position and selectAll pads it up to itemCount, so it can be shorter than the list.
     */
    private val selections = mutableListOf<Boolean>()

    var context: Context? = context

    init {
        selections.clear()
    }

    fun setSelectionModeEnabled(enabled: Boolean) {
        isSelectionMode = enabled
        // Rebinding every row lets bindItem show or hide each checkbox.
        notifyDataSetChanged()
    }
	
	fun selectAll(select: Boolean) {
        // Example: with 5 items and 2 tracked states, 3 entries are added with the new value. Then
        // all 5 are overwritten, and the rebind moves the checkboxes to that value.
        while (selections.size < itemCount) selections.add(select)
        for (i in 0 until selections.size) {
            selections[i] = select
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder: ItemViewHolder

        // Type 0 gets the date header and any other type, as 1, the record row.
        if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.headerItem, parent, false)
            holder = ComicItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.recordItem, parent, false)
            holder = BrowseItemViewHolder(view)
        }
        return holder
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // a checkbox state is tracked for every bound position, kept when the row is bound again
        while (selections.size <= position) selections.add(false)
        if (holder is ComicItemViewHolder) {
            getItem(position)?.let { holder.bindData(it) }
        } else if (holder is BrowseItemViewHolder) {
            holder.bindItem(position, getItem(position)!!)
            holder.itemView.setOnClickListener {
                // Uses the holder's current position, which stays right when rows shift unbound.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) openItem(currentPosition,it)
            }
        }
    }

	private fun openItem(pos: Int, view: View) {
        val data = getItem(pos)
        // dataType 0 opens the comic through LaunchModule. dataType 2 checks contentArea: 0 plays
        // the video and 1 starts a login with the video id. Any other combination, such as an
        // album with dataType 1, does nothing.
        val type = getItem(pos)!!.dataType
        if (type == 0) {
            if (data?.contentArea == 0) {
                // The casts here and in the video branches require context to be an Activity.
                var launchModuler = ModuleManager.getInstance().getModule(LaunchModule::class.java) as LaunchModule
                launchModuler.launchActivity(
                    context as Activity,
                    0,
                    getItem(pos)!!.comicBrowseHistory!!.comicId,
                    5
                )
            }
        } else if (getItem(pos)!!.dataType == 2){
            if (data?.contentArea == 0) {
                val module = ModuleManager.getInstance().getModule(VideoModule::class.java) as VideoModule
                module.playVideo(context as Activity,100,getItem(pos)!!.videoBrowseHistory!!.videoId)
            }else if (data?.contentArea == 1){
                val module = ModuleManager.getInstance().getModule(LoginLauncher::class.java) as LoginLauncher
                module.startLoginForResult(context as Activity,100,getItem(pos)!!.videoBrowseHistory!!.videoId)
            }
        }
    }


    inner class BrowseItemViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val ivCover: ImageView = itemView.findViewById(ViewIds.cover)
        private val nameView: TextView = itemView.findViewById(ViewIds.name)
        private val durationView: TextView = itemView.findViewById(ViewIds.duration)
        private val subtitleView: TextView = itemView.findViewById(ViewIds.subtitle)
        private val cbSelected: CheckBox = itemView.findViewById(ViewIds.select)

        /**
         * pos is the position at bind time, and the checkbox listener writes to selections at that
         * index.
         */
        fun bindItem(pos: Int, mergeData: BrowseHistoryMergeData){
            val viewType = mergeData.dataType
            var checkedListener : CompoundButton.OnCheckedChangeListener ?=null
            if (viewType == sectionViewType) {
                val rawData = mergeData.comicBrowseHistory
                // The label is the translated string followed by the count, so a count of 12 gives
                // that string with 12 appended.
                durationView.text = AppInitializer.getTranslatedString(30848)+rawData?.count
                val loader = ImageLoader
                // The cover URL is the item's host joined directly with the path taken from the
                // record.
                loader.loadUrl(ivCover,mergeData.host+rawData?.meta?.street)
                nameView.text = rawData?.code
                subtitleView.text = rawData?.tag

                cbSelected.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
                checkedListener = CompoundButton.OnCheckedChangeListener { v: CompoundButton, isChecked ->
                    onComicChecked(pos,v,isChecked)
                }
            }else if (viewType == videoViewType){
                val rawData = mergeData.videoBrowseHistory
                durationView.text = TimeUtils.formatDuration(rawData?.duration!!)

                val loader = ImageLoader
                loader.loadUrl(ivCover,mergeData.host+rawData.address?.street)
                nameView.text = rawData.name
                subtitleView.text = rawData.subtitle

                cbSelected.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
                checkedListener = CompoundButton.OnCheckedChangeListener { v: CompoundButton, isChecked ->
                    onVideoChecked(pos,v,isChecked)
                }
            }else if (viewType == albumViewType){
                val rawData = mergeData.galleryBrowseHistory
                durationView.text = AppInitializer.getTranslatedString(30849)+rawData?.priority

                val loader = ImageLoader
                loader.loadUrl(ivCover,mergeData.host+rawData?.meta?.street)
                nameView.text = rawData?.code
                subtitleView.text = rawData?.tag

                cbSelected.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
                checkedListener = CompoundButton.OnCheckedChangeListener { v: CompoundButton, isChecked ->
                    onAlbumChecked(pos,v,isChecked)
                }
            }else{
                // An unknown data type leaves the row as it was and attaches no new checkbox
                // listener.
                return
            }
            // The listener for this position is attached before isChecked is set. The change that
            // this triggers then writes back the stored value, rather than reaching a listener
            // left by an earlier binding of this recycled view.
            cbSelected.setOnCheckedChangeListener(checkedListener)
            cbSelected.isChecked = selections[pos]
        }
        /**
         * The comic, video and album handlers each store the new checked state at the bound
         * position in the same way.
         */
        private fun onComicChecked(
            pos: Int,
            v: CompoundButton,
            isChecked: Boolean
        ) {
            selections[pos] = isChecked
        }

        private fun onVideoChecked(
            pos: Int,
            v: CompoundButton,
            isChecked: Boolean
        ) {
            selections[pos] = isChecked
        }

        private fun onAlbumChecked(
            pos: Int,
            v: CompoundButton,
            isChecked: Boolean
        ) {
            selections[pos] = isChecked
        }
    }

    /**
     * Binds the header row by setting its only view, the title, to the item's date.
     */
    inner class ComicItemViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(ViewIds.headerTitle)

        fun bindData(mergeData: BrowseHistoryMergeData) {
            titleView.text = mergeData.date
        }
    }

}
