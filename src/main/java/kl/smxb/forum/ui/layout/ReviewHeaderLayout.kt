/*
 * Inflates a review header into itself and fills its three text views with translated strings,
 * putting a like or review count right after a translated prefix. The label and reviews text are
 * set once at construction; the counts appear only when a setter is called.
 */
package kl.smxb.forum.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.resources.AppInitializer
import app.lib.forum.LayoutIds
import app.lib.forum.ResId
import app.forum.post.entity.ReviewHeaderEntity

/**
 * Only the two- and three-argument constructors exist, so it can be inflated from XML but not
 * built from code with a context alone.
 */
class ReviewHeaderLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    private val rootView: View = LayoutInflater.from(context).inflate(LayoutIds.reviewHeader, this, true)
    private val reviewsView: TextView = rootView.findViewById(ResId.reviewsText)
    private val likesView: TextView = rootView.findViewById(ResId.likesText)
    private val labelView: TextView = rootView.findViewById(ResId.labelText)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        labelView.text = AppInitializer.getTranslatedString(60541)
        // Until setReviewsCount is called, the reviews view shows the bare prefix with no number.
        reviewsView.text = AppInitializer.getTranslatedString(60539)
    }

    fun setLikesCount(count: Int) {
        // The count is joined straight onto the prefix with no separator, so a count of 12 shows
        // the prefix followed directly by 12.
        likesView.text = AppInitializer.getTranslatedString(60540) + count.toString()
    }

    fun setReviewsCount(count: Int) {
        reviewsView.text = AppInitializer.getTranslatedString(60539) + count.toString()
    }

    fun setTextData(data: ReviewHeaderEntity) {
        // Only likeCount is read from the entity, and the reviews text is left as it was.
        likesView.text = AppInitializer.getTranslatedString(60540) + data.likeCount.toString()
    }
}
