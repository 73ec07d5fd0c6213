/*
 * Shows reply pictures from a list of URL strings. Each row loads its image through ImageLoader,
 * and a tap opens SCReplyPicShowActivity with that URL as an extra. Data, layout and context go to
 * the base adapter in the constructor.
 */
package app.feedback.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.me.res.ViewIds
import kl.smxb.m_me.ui.activity.SCReplyPicShowActivity

class ReplyPicAdapter(context: Context, layoutId: Int, dataList: List<String>) :
    BaseListAdapter<String>(context, layoutId, dataList) {

    init {
        initContext(context)
        setLayoutResId(layoutId)
        setData(dataList)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vh: ReplyPicViewHolder = holder as ReplyPicViewHolder
        val url = data[position]
        ImageLoader.loadUrl(vh.replyImage, url)
        // The listener captures the bind-time position. context must be an Activity, or the cast
        // throws ClassCastException on click.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, SCReplyPicShowActivity::class.java)
            intent.putExtra(AppInitializer.getTranslatedString(30833), data[position])
            (context as Activity).startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ReplyPicViewHolder(inflate(parent, layoutResId))
    }

    /**
     * This is a nested class rather than an inner one because it needs nothing from the adapter
     * beyond the inflated view.
     */
    class ReplyPicViewHolder(itemView: View) :
        ItemViewHolder(itemView) {
        val replyImage = itemView.findViewById<ImageView>(ViewIds.replyImage)
    }
}
