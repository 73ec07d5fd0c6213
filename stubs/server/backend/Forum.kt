// Stand-in server (stubs/server): the forum part of StubServer, written from the app's forum callers
// (PostFeed, CommentFeed, PostResultOperation, PostOperation, CommentViewModel), with its own seed posts.
package backend

/**
 * Posts (newest first, a page at a time), each user's likes on posts and on comments, and the
 * comments of each post (newest first). The replies carry the field names of the app's forum reply
 * models: post pages as GroupBListResponse, comment pages as GroupAListResponse, a post like as
 * CountResponse, a comment like as ClientStatusResponse, a new comment as DetailResponse.
 */
class Forum {
    class Post(val id: Long, val author: String, val title: String, val text: String, val time: String, val picture: String?) {
        val likedBy = HashSet<String>()
        val comments = ArrayList<Comment>()
    }

    class Comment(val id: Long, val postId: Long, val authorId: String, val author: String, val text: String, val time: String) {
        val likedBy = HashSet<String>()
    }

    val posts = ArrayList<Post>()
    private var nextId = 1L

    init {
        // 23 posts: more than one page of 20; the newest has a picture and 21 comments
        for (i in 1..23) {
            posts.add(Post(nextId++, "Member $i", "Topic $i", "Thoughts on chapter $i.", "2026-01-${"%02d".format(i)} 10:00:00",
                if (i == 23) "forum/post$i.png" else null))
        }
        val newest = posts.last()
        for (i in 1..21) newest.comments.add(Comment(nextId++, newest.id, "seed", "Reader $i", "Comment $i", "2026-01-23 11:${"%02d".format(i)}:00"))
    }

    fun post(id: Long) = posts.firstOrNull { it.id == id }

    fun comment(id: Long) = posts.asSequence().flatMap { it.comments.asSequence() }.firstOrNull { it.id == id }

    private fun <T> page(all: List<T>, page: Int, size: Int): Pair<List<T>, Boolean> {
        val p = maxOf(page, 1); val s = if (size > 0) size else 20
        val from = minOf((p - 1) * s, all.size); val to = minOf(from + s, all.size)
        return all.subList(from, to) to (to < all.size)
    }

    private fun postItem(p: Post, user: StubServer.User?) = mapOf(
        "timestamp" to p.id, "title" to "forum", "contact" to mapOf("phone" to "avatar/${p.author.hashCode()}.png", "email" to p.author),
        "description" to p.title, "category" to p.time, "url" to p.text,
        "banner" to (p.picture?.let { mapOf("url" to it, "width" to 320, "height" to 200) }),
        "enabled" to (user != null && p.likedBy.contains(user.id)),
        // the post's body: its text (index 0) and picture (index 1)
        "items" to listOfNotNull(mapOf("index" to 0, "path" to p.text),
            p.picture?.let { mapOf("index" to 1, "path" to "", "resourceSettings" to mapOf("url" to it, "width" to 320, "height" to 200)) }),
        "count" to p.comments.size, "size" to p.likedBy.size)

    private fun commentItem(c: Comment, user: StubServer.User?) = mapOf(
        "startTime" to c.id, "level" to 0, "endTime" to c.postId, "name" to "en", "label" to c.text,
        "geo" to mapOf("phone" to "avatar/${c.authorId}.png", "name" to c.author),
        "enabled" to (user != null && c.likedBy.contains(user.id)), "active" to (user != null && c.authorId == user.id),
        "token" to c.time, "region" to c.time)

    /** The reply data of a forum [endpoint], or null when [endpoint] is not the forum's. */
    fun answer(endpoint: String, body: Map<String, Any?>, user: StubServer.User?): Any? {
        fun long(k: String) = (body[k] as? Number)?.toLong() ?: 0L
        fun int(k: String) = (body[k] as? Number)?.toInt() ?: 0
        fun signedIn() = user ?: throw StubServer.Refused(401, StubServer.TYPE_RELOGIN, "not signed in")
        when (endpoint) {
            // a page of posts: timestamp = page number, page = page size
            "chapterBuy" -> {
                val (items, more) = page(posts.reversed(), int("timestamp"), int("page"))
                return mapOf("enabled" to more, "message" to Catalogue.HOST, "items" to items.map { postItem(it, user) })
            }
            // like (page 1) or unlike (page 0) the post timestamp; the reply is its like count
            "privilegeList" -> {
                val u = signedIn()
                val p = post(long("timestamp")) ?: throw StubServer.Refused(404, StubServer.TYPE_SERVER, "no such post")
                if (int("page") == 1) p.likedBy.add(u.id) else p.likedBy.remove(u.id)
                return mapOf("count" to p.likedBy.size)
            }
            // a page of the post timestamp's comments, newest first
            "threadReplies" -> {
                val p = post(long("timestamp")) ?: throw StubServer.Refused(404, StubServer.TYPE_SERVER, "no such post")
                val (items, more) = page(p.comments.reversed(), int("page"), int("pageSize"))
                return mapOf("enabled" to more, "message" to Catalogue.HOST, "items" to items.map { commentItem(it, user) })
            }
            // like (page 1) or unlike (page 0) the comment timestamp; the reply is the new state
            "bookPay" -> {
                val u = signedIn()
                val c = comment(long("timestamp")) ?: throw StubServer.Refused(404, StubServer.TYPE_SERVER, "no such comment")
                if (int("page") == 1) c.likedBy.add(u.id) else c.likedBy.remove(u.id)
                return mapOf("status" to if (c.likedBy.contains(u.id)) 1 else 0)
            }
            // a comment on the post timestamp
            "postComment" -> {
                val u = signedIn()
                val text = body["content"] as? String
                if (text.isNullOrBlank()) throw StubServer.Refused(2011, StubServer.TYPE_SERVER, "empty comment")
                val p = post(long("timestamp")) ?: throw StubServer.Refused(404, StubServer.TYPE_SERVER, "no such thread")
                val c = Comment(nextId++, p.id, u.id, u.nickname, text, java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '))
                p.comments.add(c)
                return mapOf("time" to c.id, "code" to 0, "duration" to p.id, "title" to "en", "content" to c.text,
                    "detail" to mapOf("phone" to "avatar/${u.id}.png", "name" to c.author), "flag" to true, "url" to c.time, "label" to c.time)
            }
        }
        return null
    }
}
