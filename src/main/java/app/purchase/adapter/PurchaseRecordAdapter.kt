/*
 * Pages comic purchase records into rows that show a cover, a title, a fixed translated date
 * label, and either a translated label or the purchased episode count. PagingDataAdapter diffs
 * incoming pages with the shared RecordDiffCallback held in the companion object.
 * onCreateViewHolder inflates the record row layout. onBindViewHolder fills that row through
 * bindRecord and attaches a click that opens the comic through LaunchModule.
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
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.entity.ComicPurchaseRecordEntity
import app.me.res.LayoutIds
import app.me.res.ViewIds
import app.module.ModuleManager
import app.module.launch.LaunchModule

class PurchaseRecordAdapter(private val context: Context) :
    PagingDataAdapter<ComicPurchaseRecordEntity, PurchaseRecordAdapter.PurchaseRecordViewHolder>(diffCallback) {

    /**
     * Contents count as equal when the comicId strings match, and TextUtils.equals treats two
     * nulls as equal. Item identity uses the entity's equals.
     */
    class RecordDiffCallback : DiffUtil.ItemCallback<ComicPurchaseRecordEntity>() {
        override fun areContentsTheSame(
            oldItem: ComicPurchaseRecordEntity,
            newItem: ComicPurchaseRecordEntity
        ): Boolean {
            return TextUtils.equals(
                oldItem.comicId,
                newItem.comicId
            )
        }

        override fun areItemsTheSame(
            oldItem: ComicPurchaseRecordEntity,
            newItem: ComicPurchaseRecordEntity
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: PurchaseRecordViewHolder, position: Int) {
        // getItem returns null for placeholders, so paging must run without placeholders or the !!
        // throws here.
        holder.bindRecord(getItem(position)!!)

        // The record is looked up again at click time, at the row's current position.
        holder.itemView.setOnClickListener { v ->
            val currentPosition = holder.bindingAdapterPosition
            // NO_POSITION means the row is being removed or is not yet laid out, and the tap is
            // then ignored.
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val appModule =
                ModuleManager.getInstance().getModule(LaunchModule::class.java)
            // context must be an Activity for this cast to succeed.
            appModule.launchActivity(
                context as Activity,
                0,
                getItem(currentPosition)!!.comicId,
                8
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseRecordViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        val view = inflater.inflate(LayoutIds.purchaseRecordItem, parent, false)
        return PurchaseRecordViewHolder(view)
    }

    inner class PurchaseRecordViewHolder(itemView: View) :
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
        val priceView: TextView = itemView.findViewById<TextView>(
            ViewIds.recordCount
        )

        fun bindRecord(purchaseRecord: ComicPurchaseRecordEntity) {
            ImageLoader.loadUrl(
                cover,
                purchaseRecord.comicThumbnailUrl ?: ""
            )
            titleView.setText(purchaseRecord.comicTitle)
            dateView.setText(
                AppInitializer.getTranslatedString(
                    60419
                )
            )
            // When the whole title is purchased, a translated label replaces the number. Otherwise
            // a record with 3 episodes shows "3".
            if (purchaseRecord.hasPurchasedTotal) {
                priceView.setText(
                    AppInitializer.getTranslatedString(
                        60329
                    )
                )
            } else {
                priceView.setText(purchaseRecord.purchasedEpisodeCount.toString())
            }
        }
    }

    companion object {
        /**
         * A single instance serves every adapter. It lives in the companion so the superclass
         * constructor call can reach it before the instance exists.
         */
        val diffCallback: RecordDiffCallback = RecordDiffCallback()
    }
}
