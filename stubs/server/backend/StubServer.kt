// Stand-in server (stubs/server): answers the app's requests on this machine, plain JDK HttpServer,
// in-memory state and its own seed catalogue (Catalogue). Written from the app's callers; not the real backend.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * POST /<endpoint> with a JSON body; replies {"code": 0, "data": ...} or, when it refuses,
 * {"code": N, "type": T, "msg": "..."}. The endpoint names are those of the app's request tasks
 * (LoginTask -> "login"). A request is for the user whose token (issued at log-in) comes in the
 * Authorization header; without one, user requests are refused with type [TYPE_RELOGIN].
 */
class StubServer {
    class Refused(val code: Int, val type: Int, msg: String) : Exception(msg)

    class User(val id: String, var account: String?, var credential: String?, val visitor: Boolean) {
        var nickname = "user-$id"; var avatar: String? = null; var email: String? = null
        var loginType = 0; var fcmToken: String? = null; var facebookId: String? = null; var googleId: String? = null
        var points = 0; var diamonds = 0; val inviteCode = "INV" + id.uppercase(); var invitedBy: String? = null; var invitedAt = 0L
        var signDays = 0; var lastSign: String? = null; var vipUntil = 0L; val signedDays = HashSet<String>()
        val favourites = HashMap<Int, LinkedHashMap<String, Map<String, Any?>>>()
        val history = HashMap<Int, LinkedHashMap<String, Map<String, Any?>>>()
        val likes = HashSet<String>(); val claimed = HashSet<String>(); val unlocked = HashSet<String>()
        val feedback = ArrayList<MutableMap<String, Any?>>(); val orders = ArrayList<MutableMap<String, Any?>>()
        val settings = LinkedHashMap<String, Any?>(); var credentials: Any? = null; var device: Any? = null
        var birthday: String? = null; var country: String? = null; var gender = 0
        /** Membership: 1 = member. A new account has 0; only a test sets it ([setRating]). */
        var rating = 0
        /** The user's block list: entries (id, name) per block type; nothing in the app adds to it. */
        val blocked = HashMap<Int, MutableList<Map<String, Any?>>>()
    }

    private val users = LinkedHashMap<String, User>()
    /** The accounts, newest last (tests read the profile a screen saved). */
    val accounts: Collection<User> get() = users.values
    private val tokens = HashMap<String, User>()
    private val ids = AtomicInteger(1)
    val reports = ArrayList<Map<String, Any?>>()
    val forum = Forum()
    val receipts = ArrayList<Map<String, Any?>>()
    private val chat = Chat()
    private var http: HttpServer? = null

    init {
        // a seeded id-and-password account (the forum seeds its own posts)
        newUser("reader1", "secret", false).nickname = "Reader One"
    }

    /** Starts on this machine's loopback at a free port; returns the base URL to put in the app's setting. */
    @Synchronized
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        http = s
        return "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + s.address.port
    }

    fun stop() { http?.stop(0); http = null }

    private fun handle(ex: HttpExchange) {
        val reply: Map<String, Any?> = try {
            val endpoint = ex.requestURI.path.trim('/')
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            @Suppress("UNCHECKED_CAST")
            val body = (if (text.isBlank()) emptyMap<String, Any?>() else Json.parse(text) as Map<String, Any?>)
            val token = ex.requestHeaders.getFirst("Authorization")
            synchronized(this) { answer(endpoint, body, token) }
        } catch (r: Refused) {
            mapOf("code" to r.code, "type" to r.type, "msg" to r.message)
        } catch (e: Exception) {
            mapOf("code" to 500, "type" to TYPE_SERVER, "msg" to e.toString())
        }
        val bytes = Json.write(reply).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun newUser(account: String?, credential: String?, visitor: Boolean): User {
        val u = User(ids.getAndIncrement().toString(), account, credential, visitor)
        users[u.id] = u
        return u
    }

    private fun issue(u: User): String = UUID.randomUUID().toString().also { tokens[it] = u }

    private fun ok(data: Any?, vararg extra: Pair<String, Any?>) = linkedMapOf<String, Any?>("code" to 0, "data" to data).apply { putAll(extra) }

    private fun Map<String, Any?>.str(k: String): String? = this[k] as? String
    private fun Map<String, Any?>.int(k: String, d: Int = 0): Int = (this[k] as? Number)?.toInt() ?: d
    private fun Map<String, Any?>.long(k: String): Long = (this[k] as? Number)?.toLong() ?: 0L
    private fun Map<String, Any?>.bool(k: String): Boolean = this[k] as? Boolean ?: false

    private fun need(cond: Boolean, code: Int, msg: String) { if (!cond) throw Refused(code, TYPE_SERVER, msg) }

    /** A comic as the comic lists read it (app.remote.model.MangaItemBean). */
    private fun comicItem(c: Catalogue.Comic) = mapOf("id" to c.id, "name" to c.name, "viewCount" to "${c.views}", "chapter" to c.chapters, "only4Vip" to false,
        "status" to c.updateStatus, "thumbnail" to mapOf("url" to "comic/${c.id}.png", "width" to 300, "height" to 400))
    /** A video as the video lists read it (app.remote.model.Badge): VIP-only when it has locked episodes. */
    private fun videoItem(v: Catalogue.Video) = mapOf("contentId" to v.id, "name" to v.title, "address" to mapOf("street" to "video/${v.id}.png"),
        "chapter" to v.episodes.toString(), "viewCount" to 100 * v.episodes, "timeSeconds" to 600L * v.episodes,
        "thumbnail" to mapOf("filePath" to "video/${v.id}.png", "width" to 320, "height" to 180), "isOnly4Vip" to (v.lockedFrom <= v.episodes))
    /**
     * A banner of the video tab, under the keys ColumnListLoader reads (app.remote.model.MediaInfo2): mimeType = id,
     * url = title, width = index, height = action type, caption = link, altText = store text, dimensions = target (type, id).
     */
    private fun videoBanner(i: Int, b: Catalogue.Banner) = mapOf("mimeType" to b.id, "url" to b.title, "width" to i, "height" to b.action,
        "caption" to b.link, "altText" to b.storeText, "thumbnail" to mapOf("filePath" to "banner/${b.id}.png", "width" to 720, "height" to 300),
        "dimensions" to mapOf("cols" to b.targetType, "unit" to b.targetId))
    private fun <T> page(all: List<T>, page: Int, size: Int): Pair<List<T>, Boolean> {
        val p = maxOf(page, 1); val s = if (size > 0) size else 20
        val from = minOf((p - 1) * s, all.size); val to = minOf(from + s, all.size)
        return all.subList(from, to) to (to < all.size)
    }
    private fun title(type: Int, id: String): Pair<String, String>? = when (type) {
        2 -> Catalogue.video(id)?.let { it.title to "video/${it.id}.png" }
        else -> Catalogue.comic(id)?.let { it.name to "comic/${it.id}.png" }
    }
    private fun records(m: LinkedHashMap<String, Map<String, Any?>>?, body: Map<String, Any?>, size: Int): Map<String, Any?> {
        val (items, more) = page((m?.values ?: emptyList<Map<String, Any?>>()).reversed(), body.int("channel", 1), size)
        return mapOf("page" to body.int("page"), "channel" to body.int("channel"), "host" to Catalogue.HOST, "items" to items, "hasMore" to more)
    }
    /** A stored favourite as the favourites lists read it (for a comic, "type" is its chapter count). */
    private fun favourEntry(f: Map<String, Any?>): Map<String, Any?> {
        val id = f["contentId"] as String; val type = f["type"] as Int
        return mapOf("favorId" to "$type-$id", "contentId" to id, "comicId" to id, "videoId" to id, "galleryId" to id,
            "title" to f["title"], "cover" to f["cover"], "thumbnail" to mapOf("url" to f["cover"]), "time" to f["time"],
            "type" to (if (type == 2) type else Catalogue.comic(id)?.chapters ?: 0), "totalBrowse" to "0",
            "duration" to EPISODE_SECONDS * (Catalogue.video(id)?.episodes ?: 0), "contentArea" to 0, "status" to 0, "imageCount" to 0)
    }
    private fun addHistory(u: User, type: Int, id: String, time: Long) {
        val (t, cover) = title(type, id) ?: throw Refused(404, TYPE_SERVER, "no such content")
        val m = u.history.getOrPut(type) { LinkedHashMap() }
        m.remove(id)
        m[id] = mapOf("contentId" to id, "type" to type, "title" to t, "cover" to cover, "time" to time)
    }
    private fun today(body: Map<String, Any?>) = body.str("testSignTime")?.takeIf { it.isNotEmpty() } ?: java.time.LocalDate.now().toString()

    /** One request: [endpoint] with its JSON [body], from the holder of [token]. */
    fun answer(endpoint: String, body: Map<String, Any?>, token: String?): Map<String, Any?> {
        when (endpoint) {
            // ---- log-in: visitor (quick), id and password, third party; each issues a token
            "login" -> {
                val u = if (body.bool("isQuickLogin")) {
                    newUser(null, null, true).also { it.nickname = body.str("displayName") ?: it.nickname; it.avatar = body.str("avatar"); it.email = body.str("email") }
                } else {
                    val account = body.str("account"); val credential = body.str("credential")
                    need(!account.isNullOrEmpty() && !credential.isNullOrEmpty(), 2000, "account and credential required")
                    val found = users.values.firstOrNull { it.account == account }
                    need(found != null, 2002, "no such account")
                    need(found!!.credential == credential, 2001, "wrong credential")
                    found.also { it.loginType = body.int("loginType") }
                }
                val t = issue(u)
                return ok(true, "token" to t, "accountId" to u.id, "user" to record(u, t))
            }
            "thirdPartyAccount" -> {
                val fb = body.str("facebookId")?.takeIf { it.isNotEmpty() }; val g = body.str("googleId")?.takeIf { it.isNotEmpty() }
                need(fb != null || g != null, 2003, "no third-party id")
                val u = users.values.firstOrNull { (fb != null && it.facebookId == fb) || (g != null && it.googleId == g) }
                    ?: newUser(null, null, false).also { it.facebookId = fb; it.googleId = g }
                val t = issue(u)
                return ok(mapOf("accountId" to u.id, "facebookId" to u.facebookId, "googleId" to u.googleId), "token" to t, "user" to record(u, t))
            }
            "accountCheck" -> return ok(users.containsKey(body.str("accountId")))
            "clientConfig" -> return ok(mapOf("clientId" to body.str("clientId"), "host" to Catalogue.HOST))
            "adConfig" -> return ok(mapOf("enabled" to false, "key" to Catalogue.HOST, "name" to "agreement.html", "type" to "privacy.html",
                "officialEmail" to "help@example.invalid", "loginTypes" to listOf(0, 1, 2)))
            // remote session config (fetchTaskConfig): off, with the media host and its default path
            "taskConfig" -> return ok(mapOf("enabled" to false, "label" to Catalogue.HOST, "settings" to mapOf("street" to "index.html")))
            "language" -> return ok(mapOf("languages" to Catalogue.languages))
            "payChannel" -> return ok(listOf(mapOf("channelId" to 1000, "name" to "Google Play"), mapOf("channelId" to 2000, "name" to "E-wallet")))
            "contentTag" -> return ok(Catalogue.tags.mapIndexed { i, t -> mapOf("id" to i + 1, "name" to t) })
            "inviteCode" -> {
                val code = body.str("inviteCode")
                val owner = users.values.firstOrNull { it.inviteCode == code }
                need(owner != null, 3001, "unknown invite code")
                return ok(mapOf("inviteCode" to code, "valid" to true, "count" to 1))
            }
            // ---- comic and video catalogue (no user needed)
            "comicColumn" -> {
                val ids = Catalogue.comicColumns[body.str("columnId")] ?: throw Refused(404, TYPE_SERVER, "no such column")
                val (items, more) = page(ids.mapNotNull { Catalogue.comic(it) }, body.int("page"), body.int("retryCount"))
                // A column's page, under the keys MangaRecommendDataSource reads (success: more pages follow).
                return ok(mapOf("host" to Catalogue.HOST, "success" to more, "records" to items.map { comicItem(it) }))
            }
            // The banner tab's list, under the keys MangaBannerPagingSource reads.
            "recommend" -> {
                val (items, more) = page(Catalogue.comics, body.int("page"), body.int("pageSize"))
                return ok(mapOf("host" to Catalogue.HOST, "hasMore" to more, "records" to items.map { comicItem(it) }))
            }
            // The comic tab's banners and tabs (TabLabelsUseCase): the banner page first, then the columns.
            "comicColumns" -> return ok(mapOf("host" to Catalogue.HOST,
                "banners" to Catalogue.comicBanners.map { (bid, cid) ->
                    mapOf("bannerId" to bid, "picUrl" to "banner/$bid.png", "width" to 720, "height" to 300, "title" to Catalogue.comic(cid)?.name,
                        "actionType" to 0, "recommendType" to 0, "recommendId" to cid)
                },
                "groups" to listOf(mapOf("columnId" to "rec", "columnName" to "Recommended", "type" to 0, "order" to 0)) +
                    Catalogue.comicColumns.keys.mapIndexed { i, k -> mapOf("columnId" to k, "columnName" to k.replaceFirstChar { it.uppercase() }, "type" to 1, "order" to i + 1) }))
            // A book's detail, under the keys the app's BookDetailLoader reads (onDetailResult).
            "bookInfo" -> {
                val c = Catalogue.comic(body.str("bookId")) ?: throw Refused(404, TYPE_SERVER, "no such book")
                val u = token?.let { tokens[it] }
                val last = u?.history?.get(0)?.get(c.id)
                return ok(mapOf("description" to c.id, "title" to c.name, "type" to c.description, "host" to Catalogue.HOST,
                    "priority" to c.chapters, "premium" to c.chapters, "maxItems" to c.updateStatus, "label" to "0",
                    "offset" to 0, "displayType" to 0, "region" to "${c.id}-e1",
                    "entries" to Catalogue.tags.take(2).mapIndexed { i, t -> mapOf("tagId" to i + 1, "tagName" to t, "tagType" to 0) },
                    // its translations, by name and code (no translation pack files are served)
                    "tags" to Catalogue.languages.map { mapOf("title" to Locale(it).getDisplayName(Locale(it)), "url" to it) },
                    "banner" to mapOf("path" to "comic/${c.id}.png", "width" to 300, "height" to 400),
                    "items" to mapOf("name" to c.author, "phone" to "author/${c.id}.png"),
                    "enabled" to (u?.favourites?.any { (t, m) -> t != 2 && m.containsKey(c.id) } == true),
                    "ready" to (u?.unlocked?.contains(c.id) == true),
                    "session" to (last?.let { mapOf("key" to it["episodeId"], "expiry" to it["time"]) }),
                    "popup" to mapOf("time" to BOOK_PRICE * c.chapters, "amount" to 1, "image" to mapOf("path" to "coin.png"),
                        "title" to "${c.id}-e1", "content" to "${c.id}-e${c.chapters}", "state" to c.chapters),
                    "quota" to mapOf("max" to 0, "step" to 0, "min" to 0)))
            }
            // A book's catalogue, under the keys BookDetailLoader.onCatalogResult reads: chapters
            // after the third are paid (status 2, with a price) unless the user unlocked them.
            "bookChapters" -> {
                val c = Catalogue.comic(body.str("bookId")) ?: throw Refused(404, TYPE_SERVER, "no such book")
                val u = token?.let { tokens[it] }
                val order = if (body.int("sortType") < 0) (c.chapters downTo 1) else (1..c.chapters)
                return ok(mapOf("host" to Catalogue.HOST, "catalogList" to order.map {
                    val id = "${c.id}-e$it"
                    val paid = it > FREE_CHAPTERS
                    val bought = u?.unlocked?.let { un -> un.contains(id) || un.contains(c.id) } == true
                    mapOf("episodeId" to id, "title" to "Chapter $it", "status" to (if (paid) 2 else 0), "autoBuy" to false,
                        "pic" to mapOf("path" to "comic/${c.id}/$it/1.png", "width" to 300, "height" to 400),
                        "purchaseRecord" to (if (paid && !bought) mapOf("time" to BOOK_PRICE, "amount" to 1, "image" to mapOf("path" to "coin.png")) else null),
                        "tryInfo" to mapOf("path" to ""))
                }))
            }
            // Unlocks an episode (or, with an empty episode id, the whole book) with the user's
            // diamonds; without enough of them the unlock is not valid (nothing is ever paid here).
            "comicEpisode" -> {
                val c = Catalogue.comic(body.str("comicId")) ?: throw Refused(404, TYPE_SERVER, "no such book")
                val u = token?.let { tokens[it] }
                val episode = body.str("episodeId") ?: ""
                val price = if (episode.isEmpty()) BOOK_PRICE * c.chapters else BOOK_PRICE
                val valid = u != null && u.diamonds >= price
                if (valid) { u!!.diamonds -= price; u.unlocked.add(if (episode.isEmpty()) c.id else episode) }
                return ok(mapOf("isValid" to valid, "elapsedMillis" to (u?.diamonds ?: 0), "startMillis" to (u?.points ?: 0)))
            }
            "episodeDetail" -> {
                val id = body.str("bookId") ?: body.str("comicId")
                val c = Catalogue.comic(id) ?: throw Refused(404, TYPE_SERVER, "no such book")
                val n = body.str("episodeId")?.substringAfterLast("-e")?.toIntOrNull() ?: throw Refused(404, TYPE_SERVER, "no such chapter")
                need(n in 1..c.chapters, 404, "no such chapter")
                return ok(mapOf("bookId" to c.id, "episodeId" to body.str("episodeId"), "title" to "Chapter $n", "host" to Catalogue.HOST,
                    "pages" to (1..3).map { "comic/${c.id}/$n/$it.png" },
                    // each page's masked area (its caption), by page file name
                    "masks" to (1..3).associate { "$it.png" to listOf(mapOf("left" to 20, "top" to 20, "right" to 280, "bottom" to 80)) }))
            }
            "videoColumn" -> {
                val ids = Catalogue.videoColumns[body.str("columnId")] ?: throw Refused(404, TYPE_SERVER, "no such column")
                val (items, more) = page(ids.mapNotNull { Catalogue.video(it) }, body.int("page"), body.int("retryCount"))
                return ok(mapOf("columnId" to body.str("columnId"), "host" to Catalogue.HOST, "list" to items.map { videoItem(it) }, "hasMore" to more))
            }
            // a page of all videos, with the video tab's banners and its columns (the tabs after the feed)
            "videoFeed" -> {
                val (items, more) = page(Catalogue.videos, body.int("page"), body.int("pageSize"))
                return ok(mapOf("host" to Catalogue.HOST, "list" to items.map { videoItem(it) }, "hasMore" to more,
                    "banners" to Catalogue.videoBanners.mapIndexed { i, b -> videoBanner(i, b) },
                    "groups" to Catalogue.videoColumns.keys.mapIndexed { i, id -> mapOf("columnId" to id, "columnName" to Catalogue.columnTitle(id), "order" to i + 1) }))
            }
            "videoDetail" -> {
                val v = Catalogue.video(body.str("videoId")) ?: throw Refused(404, TYPE_SERVER, "no such video")
                val u = token?.let { tokens[it] }
                // The detail screens read it as: items (episodes: free type 0 below lockedFrom, else 2 = preview only),
                // tags, the favourite flag (isOnline), creator and cover/preview files.
                return ok(mapOf("videoId" to v.id, "title" to v.title, "description" to v.description, "host" to Catalogue.HOST, "cover" to "video/${v.id}.png",
                    "episodes" to (1..v.episodes).map { mapOf("episodeId" to "${v.id}-e$it", "title" to "Episode $it", "index" to it, "duration" to 600) },
                    "subtitle" to v.description, "desc" to v.description, "totalCount" to 100L * v.episodes, "category" to v.id,
                    "isOnline" to (u?.favourites?.get(2)?.containsKey(v.id) == true),
                    "currentAddress" to mapOf("filePath" to "video/${v.id}.png", "fileName" to "${v.id}.png", "width" to 320, "height" to 180),
                    "author" to mapOf("name" to "Studio ${v.id}", "fans" to 10, "views" to 100),
                    "tags" to v.tags.mapIndexed { i, t -> mapOf("id" to Catalogue.tags.indexOf(t) + 1, "tagName" to t, "sortOrder" to i) },
                    "items" to (1..v.episodes).map { mapOf("episodeId" to "${v.id}-e$it", "title" to "Episode $it", "duration" to 60, "sequence" to it,
                        "freeType" to (if (it < v.lockedFrom) 0 else 2), "isPaid" to (u?.unlocked?.contains("${v.id}-e$it") == true),
                        "cover" to mapOf("filePath" to "video/${v.id}/$it.png")) }))
            }
            // search (fetchContentHistory): the catalogue's titles and descriptions (and a video's tags: the tag page's
            // query) that hold the query, of one content type (1 comics, 2 videos, 3 the VIP zone = videos with paid
            // episodes), a page at a time
            "contentSearch" -> {
                val q = body.str("placementId")?.trim().orEmpty()
                need(q.isNotEmpty(), 2013, "empty query")
                fun hit(vararg texts: String) = texts.any { it.contains(q, ignoreCase = true) }
                val type = body.int("adType")
                val size = body.int("minHeight")
                if (type == 1) {
                    val (items, more) = page(Catalogue.comics.filter { hit(it.name, it.description, it.author) }, body.int("minWidth"), size)
                    return ok(mapOf("enabled" to more, "name" to q, "host" to Catalogue.HOST, "primaryItems" to items.map { mapOf("id" to it.id, "name" to it.name) }))
                }
                val videos = Catalogue.videos.filter { hit(it.title, it.description, *it.tags.toTypedArray()) && (type != 3 || it.lockedFrom <= it.episodes) }
                val (items, more) = page(videos, body.int("minWidth"), size)
                return ok(mapOf("enabled" to more, "name" to q, "host" to Catalogue.HOST, "secondaryItems" to items.map { v ->
                    mapOf("contentId" to v.id, "name" to v.title, "address" to mapOf("street" to "video/${v.id}.png"), "chapter" to v.episodes.toString(),
                        "viewCount" to 100 * v.episodes, "timeSeconds" to 600L * v.episodes,
                        "thumbnail" to mapOf("filePath" to "video/${v.id}.png", "width" to 320, "height" to 180), "isOnly4Vip" to (v.lockedFrom <= v.episodes))
                }))
            }
            "gameList" -> return ok(mapOf("games" to listOf(mapOf("gameId" to "gm1", "name" to "Tile Match"))))
            // the game list (GameListViewModel): title = game id, subtitle = name, meta.street = icon, tag = page URL
            "rankList" -> return ok(mapOf("label" to Catalogue.HOST, "items" to Catalogue.games.mapIndexed { i, g ->
                mapOf("title" to g.id, "subtitle" to g.name, "meta" to mapOf("street" to "game/${g.id}.png"), "count" to g.accessType,
                    "tag" to "${Catalogue.HOST}game/${g.id}/index.html", "level" to 0, "rank" to 0, "size" to i, "index" to g.players) }))
            // ---- forum: posts and comments (the user's likes and comments need a signed-in user)
            "chapterBuy", "privilegeList", "threadReplies", "bookPay", "postComment" ->
                return ok(forum.answer(endpoint, body, token?.let { tokens[it] }))
            "noticeList" -> return ok(mapOf("notices" to listOf(mapOf("id" to "n1", "title" to "Welcome", "content" to "New chapters every Friday."))))
        }
        chat.answer(endpoint, body)?.let { return ok(it) }
        Faq.answer(endpoint, body)?.let { return ok(it) }
        // ---- everything below is for a signed-in user
        val u = token?.let { tokens[it] } ?: throw Refused(401, TYPE_RELOGIN, "not signed in")
        Tasks.answer(this, u, endpoint, body, today(body))?.let { return ok(it) }
        Loaders.answer(this, u, token, endpoint, body)?.let { return ok(it) }
        Shop.answer(this, u, endpoint, body)?.let { return ok(it, *Shop.extras(u, endpoint)) }
        when (endpoint) {
            // the account calls: each reply also carries the user's record, which the app's account takes
            "userSettings" -> {
                body.str("fcmToken")?.let { u.fcmToken = it }
                return ok(profile(u), "user" to record(u, token))
            }
            "userInfoUpdate" -> {
                @Suppress("UNCHECKED_CAST") val info = body["info"] as? Map<String, Any?> ?: throw Refused(2004, TYPE_SERVER, "no profile fields")
                info.str("nickname")?.let { need(it.isNotBlank(), 2005, "empty nickname"); u.nickname = it }
                info.str("avatar")?.let { u.avatar = it }
                return ok(true, "user" to record(u, token))
            }
            // the profile fields the me screens save: nickname, avatar (Base64), birthday, country, gender
            "credentialsSync" -> {
                @Suppress("UNCHECKED_CAST") val c = body["credentials"] as? Map<String, Any?> ?: throw Refused(2004, TYPE_SERVER, "no profile fields")
                u.credentials = c
                c.str("host")?.let { need(it.isNotBlank(), 2005, "empty nickname"); u.nickname = it }
                c.str("secret")?.let { u.avatar = "avatar/${u.id}.jpg" }
                c.str("path")?.let { u.birthday = it }
                c.str("token")?.let { u.country = it }
                u.gender = c.int("port")
                // a password chosen at sign-up: the account's id then signs in with it
                c.str("user")?.let { u.account = u.account ?: u.id; u.credential = it }
                return ok(true, "user" to record(u, token))
            }
            "accountBind" -> {
                val bind = body.str("action") != "UNBIND"
                when (body.str("provider")) {
                    "FACEBOOK" -> u.facebookId = if (bind) (u.facebookId ?: "fb-${u.id}") else null
                    "GOOGLE" -> u.googleId = if (bind) (u.googleId ?: "g-${u.id}") else null
                    else -> throw Refused(2006, TYPE_SERVER, "no provider")
                }
                return ok(true, "user" to record(u, token))
            }
            "deviceReport" -> { u.device = body; return ok(true, "user" to record(u, token)) }
            "settings" -> return ok(true, "user" to record(u, token))
            "userPreferences" -> {
                for (k in listOf("visible", "premium", "locked", "optIn", "notify")) u.settings[k] = body.bool(k)
                return ok(u.settings)
            }
            "videoPlayInfo" -> {
                val v = Catalogue.video(body.str("videoId")) ?: throw Refused(404, TYPE_SERVER, "no such video")
                val n = body.str("episodeId")?.substringAfterLast("-e")?.toIntOrNull() ?: throw Refused(404, TYPE_SERVER, "no such episode")
                need(n in 1..v.episodes, 404, "no such episode")
                val locked = n >= v.lockedFrom && !u.unlocked.contains("${v.id}-e$n") && u.vipUntil < System.currentTimeMillis()
                return ok(mapOf("videoId" to v.id, "episodeId" to "${v.id}-e$n", "url" to if (locked) null else "${Catalogue.HOST}video/${v.id}/$n.mp4",
                    "duration" to 600, "isLocked" to locked, "elapsedMillis" to 0L, "startMillis" to System.currentTimeMillis()))
            }
            // ---- favourites (contentStatus toggles one) and history (readingProgress adds one)
            "contentStatus" -> {
                val type = body.int("type"); val id = body.str("contentId") ?: throw Refused(2007, TYPE_SERVER, "no content id")
                val m = u.favourites.getOrPut(type) { LinkedHashMap() }
                if (m.remove(id) != null) return ok(false)
                val (t, cover) = title(type, id) ?: throw Refused(404, TYPE_SERVER, "no such content")
                m[id] = mapOf("contentId" to id, "type" to type, "title" to t, "cover" to cover, "time" to System.currentTimeMillis())
                return ok(true)
            }
            // the favourites lists (page: 0 comic, 1 gallery, 2 video), each entry under the names the lists read
            "giftList", "payRecord", "secondaryRecordPage" -> {
                val r = records(u.favourites[body.int("page")], body, body.int("retryCount"))
                @Suppress("UNCHECKED_CAST") val items = (r["items"] as List<Map<String, Any?>>).map { favourEntry(it) }
                return ok(r + ("items" to items))
            }
            "readingProgress" -> {
                need(body.long("endTime") >= body.long("startTime"), 2008, "end before start")
                addHistory(u, body.int("contentType"), body.str("contentId") ?: "", body.long("endTime")); return ok(true)
            }
            "primaryContentPage" -> return ok(records(u.history[body.int("page")], body, body.int("retryCount")))
            // the gallery browse records (kind 1), under the names the gallery browse list reads
            "secondaryContentPage" -> {
                val r = records(u.history[1], body, body.int("retryCount"))
                @Suppress("UNCHECKED_CAST") val items = (r["items"] as List<Map<String, Any?>>).map { h ->
                    mapOf("code" to h["title"], "tag" to Catalogue.comic(h["contentId"] as String)?.author, "priority" to 0,
                        "meta" to mapOf("street" to h["cover"]), "browseTime" to h["time"], "contentArea" to 0)
                }
                return ok(r + ("items" to items))
            }
            // the video browse records, under the names the browse list reads
            "vipInfo" -> {
                val r = records(u.history[2], body, body.int("retryCount"))
                @Suppress("UNCHECKED_CAST") val items = (r["items"] as List<Map<String, Any?>>).map { h ->
                    val v = Catalogue.video(h["contentId"] as String)
                    mapOf("videoId" to h["contentId"], "name" to h["title"], "subtitle" to v?.description, "address" to mapOf("street" to h["cover"]),
                        "duration" to EPISODE_SECONDS * (v?.episodes ?: 0), "browseTime" to h["time"], "contentArea" to 0)
                }
                return ok(r + ("items" to items))
            }
            // the Me tab's recent-history strip: every kind, newest first (name = id, sequence = kind, code = title, meta.street = cover)
            "recentHistory" -> return ok(u.history.values.flatMap { it.values }.sortedByDescending { it["time"] as Long }
                .take(body.int("pageSize", 20)).map { h ->
                    mapOf("name" to h["contentId"], "sequence" to h["type"], "level" to 0, "host" to Catalogue.HOST,
                        "code" to h["title"], "meta" to mapOf("street" to h["cover"]))
                })
            // the comic browse records, under the names the browse list reads
            "comicHistory" -> {
                val r = records(u.history[0], mapOf("channel" to body.int("page")), body.int("pageSize"))
                @Suppress("UNCHECKED_CAST") val items = (r["items"] as List<Map<String, Any?>>).map { h ->
                    val c = Catalogue.comic(h["contentId"] as String)
                    mapOf("comicId" to h["contentId"], "code" to h["title"], "tag" to c?.author, "count" to (c?.chapters ?: 0),
                        "meta" to mapOf("street" to h["cover"]), "browseTime" to h["time"], "contentArea" to 0)
                }
                return ok(r + ("items" to items))
            }
            // the videos the user watched, newest first, as the video lists read them
            "watchHistory" -> {
                val (items, more) = page(u.history[2]?.keys?.reversed().orEmpty().mapNotNull { Catalogue.video(it) }, body.int("page"), body.int("pageSize"))
                return ok(mapOf("host" to Catalogue.HOST, "items" to items.map { videoItem(it) }, "hasMore" to more))
            }
            "contentLike" -> {
                val key = body.int("type").toString() + ":" + body.str("contentId")
                return ok(if (u.likes.remove(key)) false else { u.likes.add(key); true })
            }
            "contentDownload" -> return ok(Catalogue.comic(body.str("contentId")) != null || Catalogue.video(body.str("contentId")) != null)
            // ---- feedback and its replies, reports
            "feedback" -> {
                need(!body.str("content").isNullOrBlank(), 2009, "empty feedback")
                @Suppress("UNCHECKED_CAST") val images = (body["images"] as? List<String>).orEmpty()
                need(images.size <= 3, 2012, "more than three pictures")
                val id = "f${u.id}-${u.feedback.size + 1}"
                u.feedback.add(mutableMapOf("id" to id, "title" to body.str("title"), "content" to body.str("content"),
                    "contact" to body.str("contact"), "type" to body.int("type"), "time" to System.currentTimeMillis(),
                    "images" to images.indices.map { "feedback/$id/$it.jpg" },
                    "reply" to "Thanks, we have received your feedback.", "replyRead" to false))
                return ok(true)
            }
            // the user's feedback, newest first, as the app's feedback entries (text and reply in Base64, pictures as paths on the host)
            "feedbackHistory" -> return ok(u.feedback.reversed().map { f ->
                mapOf("name" to f["title"], "label" to f["contact"], "url" to f["content"], "iconUrl" to Catalogue.HOST,
                    "tags" to f["images"], "timestamp" to f["time"], "enabled" to (f["reply"] != null),
                    "details" to mapOf("key" to f["id"], "text" to java.util.Base64.getEncoder().encodeToString((f["reply"] as String).toByteArray()),
                        "options" to emptyList<String>(), "visible" to f["replyRead"]))
            })
            // the user's blocked entries of one type
            "blockList" -> return ok(u.blocked[body.int("type")].orEmpty())
            // opening a reply marks it read
            "replyDetail" -> {
                val f = u.feedback.firstOrNull { it["id"] == body.str("replyId") } ?: throw Refused(404, TYPE_SERVER, "no such feedback")
                f["replyRead"] = true
                return ok(mapOf("isDeleted" to true))
            }
            "report" -> {
                need(!body.str("contentId").isNullOrEmpty(), 2010, "no content id")
                reports.add(body + ("accountId" to u.id)); return ok(true)
            }
            "bookReview" -> { reports.add(body + ("accountId" to u.id)); return ok(true) }
            // ---- like
            "vote" -> {
                val key = "vote:" + body.str("contentId")
                val liked = body.int("action") == 1
                if (liked) u.likes.add(key) else u.likes.remove(key)
                return ok(mapOf("contentId" to body.str("contentId"), "liked" to liked, "count" to users.values.count { it.likes.contains(key) }))
            }
            // ---- check-in, tasks, rewards (signIn, couponList, taskDetail: see Tasks)
            "signIn" -> {
                val day = today(body)
                need(u.lastSign != day, 4001, "already signed in today")
                u.lastSign = day; u.signDays++; u.signedDays.add(day); u.points += Catalogue.SIGN_IN_POINTS
                return ok(signState(u, day))
            }
            "signInStatus", "couponList" -> return ok(signState(u, today(body)))
            // start-up flags: no update is offered
            "prefetch" -> return ok(mapOf("visible" to false, "premium" to false, "locked" to false))
            "dailyTaskList" -> return ok(mapOf("tasks" to Catalogue.dailyTasks.map { (t, p) -> mapOf("taskType" to t, "points" to p, "claimed" to u.claimed.contains(t)) }))
            "newbieTaskList" -> return ok(mapOf("tasks" to Catalogue.newbieTasks.map { (t, p) -> mapOf("taskType" to t, "points" to p, "claimed" to u.claimed.contains(t)) }))
            "taskClaim", "taskDetail" -> {
                val t = body.str("taskType") ?: body.str("taskId")
                val pts = (Catalogue.dailyTasks + Catalogue.newbieTasks).firstOrNull { it.first == t }?.second ?: throw Refused(404, TYPE_SERVER, "no such task")
                if (endpoint == "taskClaim") { need(u.claimed.add(t!!), 4002, "already claimed"); u.points += pts }
                return ok(mapOf("taskType" to t, "points" to pts, "claimed" to u.claimed.contains(t), "balance" to u.points, "serverTime" to System.currentTimeMillis()))
            }
            "rewardCenter", "rewardCenterStatus", "bonusInfo", "bonusStats" ->
                return ok(mapOf("points" to u.points, "diamonds" to u.diamonds, "signDays" to u.signDays, "vip" to (u.vipUntil > System.currentTimeMillis())))
            "rewardList", "messageList" -> return ok(mapOf("records" to u.orders.filter { it["kind"] == "exchange" }))
            // ---- invites
            "inviteInfo" -> return ok(mapOf("inviteCode" to u.inviteCode, "invited" to users.values.count { it.invitedBy == u.id },
                "isActive" to true, "name" to "+${Catalogue.INVITE_POINTS}", "description" to "+${Catalogue.INVITE_POINTS}"))
            "inviteBind" -> {
                val owner = users.values.firstOrNull { it.inviteCode == body.str("inviteCode") }
                need(owner != null, 3001, "unknown invite code")
                need(owner !== u, 3002, "own invite code")
                need(u.invitedBy == null, 3003, "already invited")
                u.invitedBy = owner!!.id; u.invitedAt = System.currentTimeMillis(); owner.points += Catalogue.INVITE_POINTS
                return ok(mapOf("inviter" to owner.id, "points" to Catalogue.INVITE_POINTS))
            }
            // ---- points mall: goods detail and exchange (episodeAccess spends points on goods)
            "goodsDetail", "productDetail" -> {
                val g = Catalogue.goods.firstOrNull { it.id == (body.str("goodsId") ?: body.str("productId")) } ?: throw Refused(404, TYPE_SERVER, "no such goods")
                return ok(mapOf("goodsId" to g.id, "name" to g.name, "points" to g.points, "balance" to u.points))
            }
            "episodeAccess", "comicUnlock" -> {
                val g = Catalogue.goods.firstOrNull { it.id == body.str("goodsId") }
                if (g == null) return ok(mapOf("unlocked" to u.unlocked.contains(body.str("episodeId") ?: body.str("comicId")), "balance" to u.points))
                need(u.points >= g.points, 5001, "not enough points")
                u.points -= g.points
                body.str("episodeId")?.let { u.unlocked.add(it) }
                u.orders.add(mutableMapOf("orderId" to "x${u.orders.size + 1}", "kind" to "exchange", "goodsId" to g.id, "points" to g.points))
                return ok(mapOf("unlocked" to true, "balance" to u.points))
            }
            // ---- orders and purchase records: created unpaid, stay unpaid (no payment here)
            "orderCreate", "paymentOrder", "currencyProduct" -> {
                val o = mutableMapOf<String, Any?>("orderId" to (body.str("orderId")?.takeIf { it.isNotEmpty() } ?: "o${u.id}-${u.orders.size + 1}"),
                    "kind" to "purchase", "productId" to body.str("productId"), "type" to body.int("type"), "status" to "unpaid", "paid" to false)
                u.orders.add(o); return ok(o)
            }
            "orderStatus", "orderDetail" -> return ok(u.orders.firstOrNull { it["orderId"] == body.str("orderId") } ?: throw Refused(404, TYPE_SERVER, "no such order"))
            // purchase records, a page at a time: what the user unlocked (orders stay unpaid, so
            // only unlocks bought with diamonds or points count). Comics (fetchVideoRecords) ...
            "comicPurchaseRecord" -> {
                val bought = Catalogue.comics.filter { c -> u.unlocked.any { it == c.id || it.startsWith("${c.id}-e") } }
                val (items, more) = page(bought, body.int("page"), body.int("pageSize"))
                return ok(mapOf("title" to Catalogue.HOST, "enabled" to more, "items" to items.map { c ->
                    mapOf("name" to c.id, "summary" to c.name, "image" to mapOf("url" to "comic/${c.id}.png"),
                        "visible" to u.unlocked.contains(c.id), "sortOrder" to u.unlocked.count { it.startsWith("${c.id}-e") })
                }))
            }
            // ... and videos (fetchCommentList)
            "commentList" -> {
                val bought = Catalogue.videos.filter { v -> u.unlocked.any { it.startsWith("${v.id}-e") } }
                val (items, more) = page(bought, body.int("page"), body.int("pageSize"))
                return ok(mapOf("domain" to Catalogue.HOST, "hasMore" to more, "records" to items.map { v ->
                    mapOf("videoId" to v.id, "code" to v.title, "meta" to mapOf("path" to "video/${v.id}.png"),
                        "count" to u.unlocked.count { it.startsWith("${v.id}-e") }, "level" to 0)
                }))
            }
            "orderList" -> return ok(mapOf("orders" to u.orders.filter { it["kind"] == "purchase" }))
            "googleOrder", "purchaseVerify" -> return ok(mapOf("verified" to false, "paid" to false))
            "purchaseReceipt" -> { receipts.add(body + ("accountId" to u.id)); return ok(true) }
            "gameInfo" -> return ok(mapOf("gameId" to body.str("gameId"), "points" to u.points))
        }
        throw Refused(404, TYPE_SERVER, "unknown endpoint $endpoint")
    }

    /**
     * The user's record under the names the app's account reads (app.remote.model.DetailedItem): id, name,
     * session [token], membership (rating), VIP expiry and user type (2 while a VIP), avatar (on the host), linked Facebook and Google ids,
     * birthday, country and gender.
     */
    private fun record(u: User, token: String?) = mapOf("title" to u.id, "subtitle" to u.nickname, "body" to token, "rating" to u.rating,
        "timestamp" to u.vipUntil, "quantity" to (if (u.vipUntil > System.currentTimeMillis()) 2 else 0), "host" to Catalogue.HOST, "avatar" to u.avatar, "description" to u.facebookId, "currency" to u.googleId,
        "category" to u.birthday, "brand" to u.country, "priority" to u.gender)

    /** Test-side only: sets an account's membership (1 = member); nothing in the app or the start calls it. */
    fun setRating(accountId: String, rating: Int) { users.getValue(accountId).rating = rating }

    fun invitedCount(u: User) = users.values.count { it.invitedBy == u.id }

    fun invitees(u: User) = users.values.filter { it.invitedBy == u.id }

    /** The invite code of the user signed in with [token] (what the app shows as the user's code). */
    fun inviteCodeOf(token: String?) = tokens[token]?.inviteCode

    private fun profile(u: User) = mapOf("accountId" to u.id, "nickname" to u.nickname, "avatar" to u.avatar, "email" to u.email,
        "loginType" to u.loginType, "isEnabled" to true, "visitor" to u.visitor, "points" to u.points)

    private fun signState(u: User, day: String) = mapOf("needsSign" to (u.lastSign != day), "isSigned" to (u.lastSign == day), "date" to day,
        "signDays" to u.signDays, "signDate" to u.lastSign,
        "points" to u.points, "serverTime" to System.currentTimeMillis(), "host" to Catalogue.HOST)

    companion object {
        /** Refusals the app turns into its forced re-login broadcast (types 126-129). */
        const val TYPE_RELOGIN = 127
        /** Diamonds per paid comic chapter, and the chapters of each comic that are free. */
        const val BOOK_PRICE = 30
        const val FREE_CHAPTERS = 3
        const val TYPE_SERVER = 2
        /** The length of one video episode, in seconds. */
        const val EPISODE_SECONDS = 600
    }
}
