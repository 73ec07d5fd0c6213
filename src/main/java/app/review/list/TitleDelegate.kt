/*
 * Creates and binds title rows for ReviewListAdapter: createViewHolder inflates the title layout
 * into a TitleHolder, and bindViewHolder copies the entry's title into its text view.
 */
package app.review.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.activity.adapter.MultiItemAdapter
import app.main.review.LayoutIds
import app.forum.post.entity.PostDetailEntity
import app.review.list.ReviewListAdapter.TitleHolder

class TitleDelegate : MultiItemAdapter.ItemViewDelegate<PostDetailEntity, TitleHolder> {
    override fun isForViewType(viewType: Int): Boolean = true

    override fun bindViewHolder(
        holder: TitleHolder,
        position: Int,
        item: PostDetailEntity?
    ) {
        // With a null entry nothing is set, so the recycled holder keeps its old title.
        item ?: return
        holder.titleView.text = item.title
    }

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TitleHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.title, parent, false)
        return TitleHolder(view)
    }
}
