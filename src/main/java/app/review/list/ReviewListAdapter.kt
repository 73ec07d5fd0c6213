/*
 * Shows a post's details as a mixed list of title, subtitle and photo rows. The init block
 * registers one delegate per row type and installs a resolver that turns each entry's type field
 * into a view type. The nested holders are the ones those delegates create and fill.
 */
package app.review.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.activity.adapter.MultiItemAdapter
import app.activity.holder.ItemViewHolder
import app.main.review.ResId
import app.forum.post.entity.PostDetailEntity

class ReviewListAdapter : MultiItemAdapter<PostDetailEntity>() {
    companion object {
        private const val ITEM_TYPE_TITLE = 999
        private const val ITEM_TYPE_SUBTITLE = 0
        private const val ITEM_TYPE_PHOTO = 1
        private const val ITEM_TYPE_INVALID = -1

        /**
         * Known raw types map to themselves: type 0 gives 0, which is the SubtitleDelegate's key.
         * Any other value, such as 2, gives -1, and no delegate is registered under -1. position
         * must be a valid index into data.
         */
        private fun viewTypeAt(position: Int, data: List<PostDetailEntity>): Int {
            val item = data[position]
            return when (item.type) {
                999 -> ITEM_TYPE_TITLE
                0 -> ITEM_TYPE_SUBTITLE
                1 -> ITEM_TYPE_PHOTO
                else -> ITEM_TYPE_INVALID
            }
        }
    }

    init {
        // 注册各类型的 Delegate
        registerDelegate(ITEM_TYPE_TITLE, TitleDelegate())
        registerDelegate(ITEM_TYPE_SUBTITLE, SubtitleDelegate())
        registerDelegate(ITEM_TYPE_PHOTO, PhotoDelegate())

        // 设置类型解析器
        setTypeResolver { position, data -> viewTypeAt(position, data) }
    }

    class TitleHolder(itemView: View) : ItemViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ResId.title)
    }

    class SubtitleHolder(itemView: View) : ItemViewHolder(itemView) {
        val subtitleView: TextView = itemView.findViewById(ResId.subtitle)
    }

    class PhotoHolder(itemView: View) : ItemViewHolder(itemView) {
        val photoView: ImageView = itemView.findViewById(ResId.photo)
    }
}
