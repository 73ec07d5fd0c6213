/*
 * Turns ForumPostEntity items into rows inflated from ResLayout.item. The holder looks up its
 * child views once, when the row is created. onBindViewHolder hands each non-null item to
 * ItemViewHolder.bind, which fills in the text, loads images through ImageLoader and colours the
 * like action by haveLiked.
 */
package app.review.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.activity.adapter.BaseAdapter
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.forum.post.entity.ForumPostEntity
import app.review.ResColor
import app.review.ResDrawable
import app.review.ResId
import app.review.ResLayout
import app.util.TimeUtils

class ItemAdapter : BaseAdapter<ForumPostEntity, ItemAdapter.ItemViewHolder>() {
    override fun onBindViewHolder(
        holder: ItemViewHolder,
        i: Int,
        item: ForumPostEntity?
    ) {
        // A null item is not bound, so the row keeps whatever it last showed.
        item?.let { holder.bind(context, it) }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        i: Int
    ): ItemViewHolder {
        // attachToRoot is false: parent only supplies layout params, and the view is returned
        // unattached.
        return ItemViewHolder(
            LayoutInflater.from(context).inflate(
                ResLayout.item, parent, false
            )
        )
    }

    /**
     * Child views are looked up once here and reused by every bind; the footer and action children
     * are still looked up inside bind.
     */
    class ItemViewHolder(itemView: View) : app.activity.holder.ItemViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(ResId.icon)
        val title: TextView = itemView.findViewById(ResId.title)
        val subtitle: TextView = itemView.findViewById(ResId.subtitle)
        val info: TextView = itemView.findViewById(ResId.info)
        val flag: ImageView = itemView.findViewById(ResId.flag)
        val status: TextView = itemView.findViewById(ResId.status)
        val avatar: ImageView = itemView.findViewById(ResId.avatar)
        val date: TextView = itemView.findViewById(ResId.date)
        val actionsLayout: LinearLayout = itemView.findViewById(ResId.actions)
        val footerLayout: LinearLayout = itemView.findViewById(ResId.footer)

        fun getStatusIcon(b: Boolean): Int {
            return if (b) ResDrawable.liked else ResDrawable.unliked
        }

        fun getStatusColor(context: Context, b: Boolean): Int {
            return ContextCompat.getColor(context, if (b) ResColor.liked else ResColor.unliked)
        }

        fun bind(context: Context, data: ForumPostEntity) {
            // Null avatar, date and thumbnail fields are turned into empty strings before being
            // passed on.
            ImageLoader.loadWithDefaults(icon, data.postAuthorAvatar.orEmpty())
            // The title view shows the author name, subtitle the formatted release date and info
            // the post title; the date view gets a fixed translated string, not the post's date.
            title.text = data.postAuthorName
            val formattedDate = TimeUtils.convertDateFormat(data.postReleaseDate.orEmpty())
            subtitle.text = formattedDate
            info.text = data.postTitle
            // Set on every bind, so a recycled row always shows the flag.
            flag.visibility = View.VISIBLE
            status.text = data.summary
            ImageLoader.loadScaledImage(
                context,
                avatar,
                data.postThumbnail.orEmpty(),
                data.postThumbnailW,
                data.postThumbnailH
            )
            date.text = AppInitializer.getTranslatedString(60545)

            val footerImage = footerLayout.findViewById<ImageView>(ResId.footerImage)
            footerImage.setImageResource(ResDrawable.footerIcon)
            val footerText = footerLayout.findViewById<TextView>(ResId.footerText)
            footerText.text = AppInitializer.getTranslatedString(60542)

            val actionImage = actionsLayout.findViewById<ImageView>(ResId.actionImage)
            // Icon and text colour both follow haveLiked: true picks ResDrawable.liked and
            // ResColor.liked, false the unliked pair; the label is the same translated string
            // either way.
            actionImage.setImageResource(getStatusIcon(data.haveLiked))
            val actionText = actionsLayout.findViewById<TextView>(ResId.actionText)
            actionText.text = AppInitializer.getTranslatedString(60028)
            actionText.setTextColor(getStatusColor(context, data.haveLiked))
        }
    }
}
