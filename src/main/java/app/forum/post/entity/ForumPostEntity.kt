/*
 * Holds one forum post as shown in a list: author, title, date, summary, thumbnail with its pixel
 * size, like state and counts; nothing here is Parcelable.
 */
package app.forum.post.entity

import app.remote.model.ResourceInfo

data class ForumPostEntity(
    var id: Long,
    var host: String,
    var postDir: String?,
    var postAuthorAvatar: String?,
    var postAuthorName: String?,
    var postTitle: String?,
    var postReleaseDate: String?,
    var summary: String?,
    var postThumbnail: String?,
    var postThumbnailW: Int,
    var postThumbnailH: Int,
    var haveLiked: Boolean,
    var typeContent: List<ResourceInfo>?,
    var commentCount: Int,
    var likeCount: Int
) {
    /**
     * Alias getters with no storage of their own; reviews returns the very list held in
     * typeContent, so changes through either are seen by both.
     */
    val postId: Long get() = id
    val reviews: List<ResourceInfo>? get() = typeContent
}
