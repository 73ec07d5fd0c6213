/*
 * Creates and binds subtitle rows for ReviewListAdapter: createViewHolder inflates the subtitle
 * layout into a SubtitleHolder, and bindViewHolder copies the entry's txt into its text view.
 */
package app.review.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.activity.adapter.MultiItemAdapter
import app.main.review.LayoutIds
import app.forum.post.entity.PostDetailEntity
import app.review.list.ReviewListAdapter.SubtitleHolder

class SubtitleDelegate : MultiItemAdapter.ItemViewDelegate<PostDetailEntity, SubtitleHolder> {
    override fun isForViewType(viewType: Int): Boolean = true

    override fun bindViewHolder(
        holder: SubtitleHolder,
        position: Int,
        item: PostDetailEntity?
    ) {
        // A null entry is skipped, so the recycled holder keeps the text it showed before.
        item ?: return
        holder.subtitleView.text = item.txt
    }

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SubtitleHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.subtitle, parent, false)
        return SubtitleHolder(view)
    }
}
