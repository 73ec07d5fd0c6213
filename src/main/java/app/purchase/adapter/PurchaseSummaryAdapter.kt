/*
 * Pages video purchase records into the same row layout the comic record list uses, showing a
 * cover, a title, a fixed translated date label and the purchased episode count.
 * SummaryDiffCallback in the companion object drives PagingDataAdapter's diffing. onBindViewHolder
 * binds each row through bindSummary and attaches a click that uses the record's contentArea to
 * choose between video playback and the login launcher.
 */
package app.purchase.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.ItemViewHolder
import app.auth.launcher.LoginLauncher
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.entity.VideoPurchaseRecordEntity
import app.me.res.LayoutIds
import app.me.res.ViewIds
import app.module.ModuleManager
import app.module.video.VideoModule

class PurchaseSummaryAdapter(private val context: Context) :
    PagingDataAdapter<VideoPurchaseRecordEntity, PurchaseSummaryAdapter.SummaryViewHolder>(diffCallback) {

    class SummaryDiffCallback : DiffUtil.ItemCallback<VideoPurchaseRecordEntity>() {
        override fun areContentsTheSame(
            oldItem: VideoPurchaseRecordEntity,
            newItem: VideoPurchaseRecordEntity
        ): Boolean {
            // Contents are equal when the videoId strings match, with two nulls counting as equal.
            // Identity uses the entity's equals.
            return TextUtils.equals(oldItem.videoId, newItem.videoId)
        }

        override fun areItemsTheSame(
            oldItem: VideoPurchaseRecordEntity,
            newItem: VideoPurchaseRecordEntity
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        val summary = getItem(position)
        // The !! throws on a placeholder row, so the paged list must come without placeholders.
        holder.bindSummary(summary!!)
        holder.itemView.setOnClickListener {
            val currentPosition = holder.bindingAdapterPosition
            // A tap on a row that is leaving or not yet laid out does nothing.
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(currentPosition)
            // contentArea 0 plays the video, and 1 goes through startLoginForResult with the same
            // videoId. A null item or any other value leaves the tap without effect. Both paths
            // need an Activity context.
            if (item?.contentArea == 0) {
                val videoModule = ModuleManager.getInstance().getModule(
                    VideoModule::class.java
                )
                videoModule.playVideo(context as Activity, 0, getItem(currentPosition)!!.videoId)
            } else if (item?.contentArea == 1) {
                val loginLauncher = ModuleManager.getInstance().getModule(
                    LoginLauncher::class.java
                )
                loginLauncher.startLoginForResult(
                    context as Activity, 0, getItem(currentPosition)!!.videoId
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        val inflater = LayoutInflater.from(context)
        // This reuses the comic record row layout, so the view ids below match those in
        // PurchaseRecordAdapter's holder.
        val view = inflater.inflate(LayoutIds.purchaseRecordItem, parent, false)
        return SummaryViewHolder(view)
    }


    inner class SummaryViewHolder(itemView: View) :
        ItemViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById<ImageView>(
            ViewIds.recordCover
        )
        val titleView: TextView = itemView.findViewById<TextView>(
            ViewIds.recordTitle
        )
        val dateView: TextView = itemView.findViewById<TextView>(
            ViewIds.recordDate
        )
        val countView: TextView = itemView.findViewById<TextView>(
            ViewIds.recordCount
        )

        /**
         * This accepts null, though the caller here always passes a non-null record. With null,
         * the cover gets an empty URL, the title is cleared and the count reads "null".
         */
        fun bindSummary(summary: VideoPurchaseRecordEntity?) {
            ImageLoader.loadUrl(
                cover,
                summary?.videoThumbnailUrl ?: ""
            )
            titleView.setText(summary?.videoTitle)
            dateView.setText(
                AppInitializer.getTranslatedString(
                    60419
                )
            )
            countView.setText(summary?.purchasedEpisodeCount.toString())
        }
    }

    companion object {
        val diffCallback: SummaryDiffCallback = SummaryDiffCallback()
    }
}
