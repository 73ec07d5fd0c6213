/*
 * Creates and binds photo rows for ReviewListAdapter: createViewHolder inflates the photo layout
 * into a PhotoHolder, and bindViewHolder loads the entry's picture URL into that holder's image
 * view.
 */
package app.review.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.activity.adapter.MultiItemAdapter
import app.core.ImageLoader
import app.main.review.LayoutIds
import app.forum.post.entity.PostDetailEntity
import app.review.list.ReviewListAdapter.PhotoHolder

class PhotoDelegate : MultiItemAdapter.ItemViewDelegate<PostDetailEntity, PhotoHolder> {
    override fun isForViewType(viewType: Int): Boolean = true

    override fun bindViewHolder(
        holder: PhotoHolder,
        position: Int,
        item: PostDetailEntity?
    ) {
        // A null entry is skipped, so a recycled holder keeps whatever picture it showed before.
        item ?: return
        // A null picUrl becomes an empty string before it reaches the loader.
        ImageLoader.loadWithDefaults(holder.photoView, item.picUrl ?: "")
    }

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): PhotoHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.photo, parent, false)
        return PhotoHolder(view)
    }
}
