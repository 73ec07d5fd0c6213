/*
 * Lists recently used products, with each row showing the product code and a cover image loaded
 * from the product's resolved host plus its meta street path. A tap is debounced and then
 * dispatched, by the product's sequence and level, to a launch, video or login module. Each module
 * is started from the adapter's context used as an Activity.
 */
package app.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ViewIds
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.core.ImageLoader
import app.module.ModuleManager
import app.module.launch.LaunchModule
import app.module.video.VideoModule
import app.auth.launcher.LoginLauncher
import app.remote.model.ProductInfo
import app.session3.SessionManager
import app.ui.click.ClickDebouncer

class HistoryAdapter(context: Context, layoutResId: Int, listData: List<ProductInfo>?) :
    BaseListAdapter<ProductInfo>(context, layoutResId, listData) {
    init {
        setLayoutResId(layoutResId)
        initContext(context)
        if (listData != null) {
            setData(listData)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder as HistoryViewHolder).bind(data[position])
        holder.itemView.setOnClickListener {
            onItemClick(position, it)
        }
    }

    private fun onItemClick(position: Int, itemView: View) {
        // Drops taps that ClickDebouncer reports as rapid, before any module is started.
        if (ClickDebouncer.isRapidClick(itemView)) return
       // Sequence 0 with level 0 opens the launch module, and sequence 2 opens video for level 0
       // and login for any other level. Every other combination does nothing. The context must be
       // an Activity, or the cast throws.
       if (data[position].sequence==0){
           if (data[position].level==0){
               ModuleManager.instance.getModule(LaunchModule::class.java).launchActivity(
                   context as Activity, 0, data[position].name,
                   4)
           }
       }else if (data[position].sequence==2){
           if (data[position].level==0){
               ModuleManager.instance.getModule(VideoModule::class.java)
                   .playVideo(context as Activity, 100, data[position].name)
           }else{
               ModuleManager.instance.getModule(LoginLauncher::class.java)
                   .startLoginForResult(context as Activity, 100, data[position].name)
           }
       }
    }

    /**
     * This class is nested rather than inner, so it reaches no adapter state and only binds views.
     */
    class HistoryViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val ivLogo = itemView.findViewById<ImageView>(ViewIds.recentCover)
        val gameCode = itemView.findViewById<TextView>(ViewIds.recentTitle)
        fun bind(item_entity: ProductInfo?) {
            // A null item leaves the recycled views showing whatever they showed before.
            if (item_entity != null) {
                val host = SessionManager.resolveHost(item_entity.host)
                ImageLoader.loadUrl(
                    ivLogo, host + item_entity.meta?.street, false
                )
                gameCode.text = item_entity.code
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(inflate(parent, layoutResId))
    }

}
