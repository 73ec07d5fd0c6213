/*
 * Shows a list of ProductInfo entries as image-and-title rows and routes taps to launch, video or
 * login modules. The adapter holds the list, which only setItems replaces. Each row binds through
 * HistoryViewHolder. Rows with meta get a debounced click handler that picks an action from
 * sequence and level. Rows without meta show a default image and translated text, and tapping them
 * does nothing.
 */
package app.history

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import app.auth.launcher.LoginLauncher
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.module.launch.LaunchModule
import app.module.video.VideoModule
import app.remote.model.ProductInfo
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds
import app.session3.SessionManager
import app.ui.click.ClickDebouncer

class HistoryAdapter(private var context: Context, list: List<ProductInfo>?) :
    BaseRecyclerAdapter<HistoryAdapter.HistoryViewHolder>() {
    /**
     * Falls back to an empty list when null is passed, so getItemCount starts at 0.
     */
    private var items: List<ProductInfo>? = list ?: ArrayList<ProductInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(inflate(parent, LayoutIds.item_history))
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(this.items?.get(position))
        // Holders are recycled, so a row without meta must clear any listener left over from an
        // earlier row.
        if (this.items?.get(position)?.meta == null) {
            holder.itemView.setOnClickListener(null)
            return
        }
        // Only the position is captured at bind time; the entry is looked up again in items when
        // the row is tapped.
        holder.itemView.setOnClickListener { view: View? ->
            onItemClicked(
                this,
                position,
                view
            )
        }
    }

    fun setItems(list: List<ProductInfo>?) {
        // A null list is ignored and the current rows stay shown. Any non-null list, even an empty
        // one, replaces items and redraws every row.
        if (list == null) {
            return
        }
        this.items = list
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (this.items != null) this.items!!.size else 0
    }

    class HistoryViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val titleView: TextView
        val historyImg: ImageView

        init {
            this.historyImg = itemView.findViewById(ViewIds.history_img)
            this.titleView = itemView.findViewById(ViewIds.history_title)
        }

        fun bind(info: ProductInfo?) {
            if (info == null) {
                return
            }
            if (info.meta != null) {
                // The URL is the host that SessionManager resolves, followed directly by
                // meta.street.
                val imageUrl =
                    SessionManager.resolveHost(info.host) + info.meta?.street
                ImageLoader.loadUrl(this.historyImg, imageUrl, false)
                this.titleView.text = info.code
            } else {
                this.historyImg.setImageResource(DrawableIds.ic_history_default)
                this.titleView.text = AppInitializer.getTranslatedString(60530)
            }
        }
    }

    companion object {
        /**
         * The launching branches force-cast context to Activity and force-unwrap name, so both
         * must hold. Sequence 0 with level 0 launches through LaunchModule with arguments 0 and 4,
         * and sequence 0 with any other level does nothing. Sequence 2 with level 0 plays video,
         * and with any other level it starts login for result; both use request code 100. Every
         * other sequence, or a null entry, does nothing.
         */
        private fun onItemClicked(adapter: HistoryAdapter, position: Int, view: View?) {
            // Taps that ClickDebouncer judges too rapid are dropped before the entry is looked up.
            if (ClickDebouncer.isRapidClick(view)) {
                return
            }

            val info: ProductInfo? = adapter.items?.get(position)
            if (info != null && info.sequence == 0) {
                if (info.level == 0) {
                    (ModuleManager.getInstance().getModule(LaunchModule::class.java)!!).launchActivity(
                        adapter.context as Activity,
                        0,
                        info.name!!,
                        4
                    )
                }
                return
            }

            if (info != null && info.sequence == 2) {
                if (info.level == 0) {
                    (ModuleManager.getInstance().getModule(VideoModule::class.java)!!).playVideo(
                        adapter.context as Activity, 100,
                        info.name!!
                    )
                } else {
                    (ModuleManager.getInstance().getModule(LoginLauncher::class.java)!!).startLoginForResult(
                        adapter.context as Activity, 100,
                        info.name!!
                    )
                }
            }
        }
    }
}
