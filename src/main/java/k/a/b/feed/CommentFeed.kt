/*
 * Holds the process-wide list of comments for a video. loadComments requests one page of 20
 * through ApiClient. On a successful response with a body, convertComments maps each item to a
 * ReviewEntity and setComments replaces the stored list; otherwise only the error message is
 * updated. Every caller shares the single INSTANCE, so a later load overwrites what an earlier one
 * stored, and getComments returns null until the first conversion.
 */
package k.a.b.feed

import app.session3.SessionManager
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.forum.post.entity.ReviewEntity
import app.net.protocol.GroupAListResponse

class CommentFeed private constructor() {

    private var comments: MutableList<ReviewEntity>? = null
    private var errorMessage: String = ""

    class CommentPageCounter {
            private var count = 1

            fun isFirstPage(): Boolean = count == 1
            fun getCount(): Int = count
            fun increment() { count++ }
            fun setHasMore(hasMore: Boolean) {}

            companion object {
                fun create(): CommentPageCounter = CommentPageCounter()
            }
        }

    fun getComments(): MutableList<ReviewEntity>? = comments
    fun getErrorMessage(): String = errorMessage

    companion object {
        @JvmField
        val INSTANCE = CommentFeed()

        fun getInstance(): CommentFeed = INSTANCE
    }

    fun setErrorMessage(error: FailureResult?) {
        if (error == null) return
        errorMessage = error.errMsg.toString()
    }

    fun convertComments(data: GroupAListResponse) {
        val session = SessionManager
        // The host prefix resolved from the response message is prepended to each item's geo phone
        // to build geoUrl; a null phone leaves geoUrl equal to the prefix alone.
        val prefix = session.resolveHost(data.message)
        val items = data.items ?: ArrayList()

        val entities = ArrayList<ReviewEntity>(items.size)
        for (item in items) {
            val startTime = item.startTime
            val level = item.level
            val endTime = item.endTime
            val content = item.label
            val language = item.name

            val geo = item.geo
            val geoUrl = prefix + (geo.phone ?: "")
            val geoName = geo.name ?: ""

            val enabled = item.isEnabled
            val active = item.isActive
            val publishTime = item.token
            val createTime = item.region

            val entity = ReviewEntity(
                startTime, level, endTime, content, language,
                geoUrl, geoName, enabled, active, publishTime, createTime
            )
            entities.add(entity)
        }
        setComments(entities)
    }

    fun setComments(list: List<ReviewEntity>) {
        // A fresh list is assigned on every call, so an empty input leaves an empty, non-null list
        // instead of the previous comments.
        comments = ArrayList()
        if (list.isEmpty()) return
        comments!!.addAll(list)
        comments!!.size
    }

    fun loadComments(videoId: Long, page: Int, onResult: (Boolean) -> Unit) {
        ApiClient.fetchVideoMetrics(videoId, page, 20) { result ->
            val success = result.isSuccess
            val body = result.data
            val error = result.error

            if (success && body != null) {
                CommentPageCounter.create().setHasMore(body.isEnabled)
                convertComments(body)
            } else {
                CommentPageCounter.create().setHasMore(false)
                setErrorMessage(error)
            }
            // This reports result.isSuccess, so a success with a null body yields true while the
            // stored comments stay unchanged.
            onResult(result.isSuccess)
        }
    }
}
