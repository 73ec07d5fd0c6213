/*
 * Holds a single review of a post, tied to it by postId, with content, author, like state and
 * times.
 */
package app.forum.post.entity

data class ReviewEntity(
    val id: Long,
    var type: Int,
    val postId: Long,
    var content: String,
    var language: String,
    var authorAvatar: String,
    var authorName: String,
    var isHaveLiked: Boolean,
    val haveLiked: Boolean,
    var likedTime: String,
    var postTime: String
)
