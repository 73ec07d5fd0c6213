/*
 * Singleton holding the currently opened post and like flags by key. An unknown key reads as
 * false, and the post setters do nothing while no post is set.
 */
package k.a.b.feed

import app.forum.post.entity.ForumPostEntity

class PostDetailState private constructor() {

    private var post: ForumPostEntity? = null
    private val likes: MutableMap<Long, Boolean> = LinkedHashMap()
    private var pageCount: Int = 0

    fun getPageCount(): Int = pageCount
    fun getPost(): ForumPostEntity? = post
    /**
     * getPostId and setPostLikes both use commentCount, while getPostReplyCount and setPostShares
     * both use likeCount; both getters return 0 when there is no post.
     */
    fun getPostId(): Int = post?.commentCount ?: 0
    fun getPostReplyCount(): Int = post?.likeCount ?: 0
    fun isLiked(key: Long): Boolean = likes[key] ?: false

    fun setPost(post: ForumPostEntity) { this.post = post }
    fun setLiked(key: Long, value: Boolean) { likes[key] = value }
    fun setPageCount(count: Int) { pageCount = count }
    fun setPostLikes(value: Int) { post?.commentCount = value }
    fun setPostShares(value: Int) { post?.likeCount = value }

    companion object {
        @JvmField
        val INSTANCE = PostDetailState()

        fun getInstance(): PostDetailState = INSTANCE
    }
}
