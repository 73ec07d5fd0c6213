/*
 * Keeps the shared list of forum posts. loadPosts fetches a page of 20 through
 * ApiClient.fetchChapterBuy. On a successful response with a body, convertPosts builds a
 * ForumPostEntity for each item and setPosts replaces the stored list, while a failure only
 * records its message through setErrorMessage. All callers go through the one INSTANCE, so each
 * load replaces the previous page rather than appending to it, and getPosts stays null until the
 * first conversion.
 */
package k.a.b.feed

import app.session3.SessionManager
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.forum.post.entity.ForumPostEntity
import app.net.protocol.GroupBListResponse

class PostFeed private constructor() {

    private var posts: MutableList<ForumPostEntity>? = null
    private var errorMessage: String = ""

    class PageCounter {
            private var count = 1

            fun isFirstPage(): Boolean = count == 1
            fun getCount(): Int = count
            fun increment() { count++ }
            fun reset() { count = 1 }
            fun setHasMore(hasMore: Boolean) {}

            companion object {
                fun create(): PageCounter = PageCounter()
            }
        }

    fun getPosts(): MutableList<ForumPostEntity>? = posts
    fun getErrorMessage(): String = errorMessage

    companion object {
        @JvmField
        val INSTANCE = PostFeed()

        fun getInstance(): PostFeed = INSTANCE
    }

    fun setErrorMessage(error: FailureResult?) {
        if (error == null) return
        errorMessage = error.errMsg.toString()
    }

    fun convertPosts(data: GroupBListResponse) {
        val session = SessionManager
        val prefix = session.resolveHost(data.message)
        val items = data.items ?: ArrayList()

        val entities = ArrayList<ForumPostEntity>(items.size)
        for (item in items) {
            val timestamp = item.timestamp
            val title = item.title

            val contact = item.contact
            // A missing contact or phone yields an empty string instead of the bare prefix, unlike
            // the geo URL in the comment feed; when both are present the result is the prefix
            // followed by the phone.
            val phone = contact?.phone?.let { prefix + it } ?: ""
            val email = contact?.email ?: ""

            val description = item.description
            val category = item.category

            val url = item.url
            val banner = item.banner
            val bannerUrl = banner?.url?.let { prefix + it } ?: ""
            // A missing banner, width or height falls back to width 350 and height 215.
            val width = banner?.width ?: 350
            val height = banner?.height ?: 215

            // The host prefix is also passed to the entity as its second argument.
            val entity = ForumPostEntity(
                timestamp, prefix, title, phone, email, description,
                category, url, bannerUrl, width, height,
                item.isEnabled, item.items, item.count, item.size
            )
            entities.add(entity)
        }
        setPosts(entities)
    }

    fun setPosts(data: List<ForumPostEntity>) {
        posts = ArrayList()
        if (data.isEmpty()) return
        posts!!.addAll(data)
        posts!!.size
    }

    fun loadPosts(page: Int, onResult: (Boolean) -> Unit) {
        ApiClient.fetchChapterBuy(page, 20) { result ->
            val success = result.isSuccess
            val body = result.data
            val error = result.error

            if (success && body != null) {
                PageCounter.create().setHasMore(body.isEnabled)
                convertPosts(body)
            } else {
                PageCounter.create().setHasMore(false)
                setErrorMessage(error)
            }
            // A successful result with a null body still reports true here, with the stored posts
            // left unchanged.
            onResult(result.isSuccess)
        }
    }
}
