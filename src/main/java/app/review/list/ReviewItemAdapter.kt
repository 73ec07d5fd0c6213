/*
 * Shows a list of reviews, one ReviewHolder per ReviewEntity. onCreateViewHolder inflates the
 * review layout, and onBindViewHolder hands each non-null entry to bindReview, which fills the
 * holder's views. Two flags steer the look: haveLiked picks the name colour and which timestamp is
 * shown, while isHaveLiked alone picks the badge icon and the label colour.
 */
package app.review.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.resources.AppInitializer
import app.activity.adapter.BaseAdapter
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.util.TimeUtils
import app.main.review.LayoutIds
import app.main.review.ResColor
import app.main.review.ResDrawable
import app.main.review.ResId
import app.forum.post.entity.ReviewEntity

class ReviewItemAdapter : BaseAdapter<ReviewEntity, ReviewItemAdapter.ReviewHolder>() {
    class ReviewHolder(itemView: View) : ItemViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(ResId.avatar)
        val nameView: TextView = itemView.findViewById(ResId.name)
        val dateView: TextView = itemView.findViewById(ResId.date)
        val contentView: TextView = itemView.findViewById(ResId.content)
        val badgeView: ImageView = itemView.findViewById(ResId.badge)
        val labelView: TextView = itemView.findViewById(ResId.label)

        /**
         * Every path sets the name colour, date, label text, badge and label colour, so a recycled
         * holder keeps nothing from the review it showed before.
         */
        fun bindReview(context: Context, review: ReviewEntity) {
            ImageLoader.loadWithDefaults(avatarView, review.authorAvatar)
            nameView.text = review.authorName
            contentView.text = review.content

            // 设置不同状态下的显示
            if (review.haveLiked) {
                nameView.setTextColor(ContextCompat.getColor(context, ResColor.highlight))
                dateView.text = TimeUtils.convertDateFormat(review.likedTime)
                labelView.text = AppInitializer.getTranslatedString(60028)
                // The badge and label colour follow isHaveLiked whatever haveLiked is. For
                // example, haveLiked true and isHaveLiked false gives a highlighted name, the
                // likedTime date, the unliked badge and a normal label colour.
                if (review.isHaveLiked) {
                    badgeView.setImageResource(ResDrawable.liked)
                    labelView.setTextColor(ContextCompat.getColor(context, ResColor.highlight))
                } else {
                    badgeView.setImageResource(ResDrawable.unliked)
                    labelView.setTextColor(ContextCompat.getColor(context, ResColor.normal))
                }
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, ResColor.normal))
                // Without haveLiked, the date comes from postTime and the name uses the normal
                // colour; the label text is the same translated string in both branches.
                dateView.text = TimeUtils.convertDateFormat(review.postTime)
                labelView.text = AppInitializer.getTranslatedString(60028)
                if (review.isHaveLiked) {
                    badgeView.setImageResource(ResDrawable.liked)
                    labelView.setTextColor(ContextCompat.getColor(context, ResColor.highlight))
                } else {
                    badgeView.setImageResource(ResDrawable.unliked)
                    labelView.setTextColor(ContextCompat.getColor(context, ResColor.normal))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ReviewHolder, position: Int, item: ReviewEntity?) {
        // A null entry is skipped, leaving whatever the holder last showed.
        item?.let { holder.bindReview(context, it) }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): ReviewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.review, parent, false)
        return ReviewHolder(view)
    }
}
