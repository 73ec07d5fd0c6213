// Stand-in server (stubs/server): the numbered loaders' endpoints ("ep<id>"), written from the app's
// loaders, executor tasks and their reply models. Not the real backend.
package backend

/**
 * The numbered loaders post to "ep<id>": the loader's endpoint id where the tree names one (15-90,
 * 1008-1012), else the command number of the executor task that calls it. Keys the app numbers
 * (JsonKeys) are their ids' decimal text; the other reply models are read by field name.
 * Answers null for an endpoint that is not a loader's, so StubServer goes on.
 */
object Loaders {
    private fun Map<String, Any?>.str(k: String): String? = this[k] as? String
    private fun Map<String, Any?>.int(k: String, d: Int = 0): Int = (this[k] as? Number)?.toInt() ?: d

    private fun <T> page(all: List<T>, page: Int, size: Int): List<T> {
        val p = maxOf(page, 1); val s = if (size > 0) size else 20
        val from = minOf((p - 1) * s, all.size)
        return all.subList(from, minOf(from + s, all.size))
    }

    /** A comic as the app's MangaItemBean reads it. */
    private fun bean(c: Catalogue.Comic) = mapOf("id" to c.id, "name" to c.name, "title" to c.name, "chapter" to c.chapters,
        "status" to c.updateStatus, "thumbnail" to mapOf("url" to "comic/${c.id}.png"))

    private fun search(query: String?): List<Catalogue.Comic> =
        Catalogue.comics.filter { query.isNullOrEmpty() || it.name.contains(query, ignoreCase = true) || it.author.contains(query, ignoreCase = true) }

    private fun refuse(code: Int, msg: String): Nothing = throw StubServer.Refused(code, StubServer.TYPE_SERVER, msg)

    /** Data of [endpoint] for [u] (signed in with [token]), or null when it is no loader endpoint. */
    @Suppress("UNCHECKED_CAST")
    fun answer(s: StubServer, u: StubServer.User, token: String?, endpoint: String, body: Map<String, Any?>): Any? = when (endpoint) {
        // ListLoader (106 ItemsLoader): the pay channels, as an array of entries
        "ep15" -> s.answer("payChannel", body, token)["data"]
        // FlagsLoader (107): premium while the user's VIP time lasts
        "ep16" -> mapOf("73" to true, "416" to (u.vipUntil > System.currentTimeMillis()), "313" to false)
        // QueryResponseRequest (108): comics matching the query, a page at a time
        "ep17" -> mapOf("records" to page(search(body.str("25")), body.int("75", 1), body.int("76", 20)).map(::bean), "host" to Catalogue.HOST)
        // SearchResponseRequest (109): the body is empty unless query and region were both set
        "ep18" -> {
            val query = body.str("25")
            if (query.isNullOrEmpty() || body.str("78").isNullOrEmpty()) refuse(4001, "query and region required")
            val found = page(search(query), body.int("75", 1), body.int("76", 20))
            mapOf("98" to true, "26" to "${found.size} found", "131" to found.map(::bean))
        }
        // AdLoader (166, the search lists): comics matching the placement's query, a page at a time
        "ep57" -> {
            if (body.str("25").isNullOrEmpty() || body.int("76") <= 0) refuse(4001, "query and size required")
            val found = page(search(body.str("25")), body.int("75", 1), body.int("76"))
            mapOf("98" to found.isNotEmpty(), "26" to body.str("25"), "330" to mapOf("id" to 0, "tagName" to body.str("25"), "sortOrder" to 0),
                "331" to found.map { mapOf("91" to bean(it)) })
        }
        // RecordListRequest (189 ReceiptLoader): the comics the user bought chapters of
        "ep86" -> {
            if (body.int("75") <= 0) refuse(4002, "page required")
            val bought = Catalogue.comics.filter { c -> u.unlocked.any { it == c.id || it.startsWith("${c.id}-e") } }
            mapOf("131" to page(bought, body.int("75"), body.int("76", 20)).map(::bean))
        }
        // ItemListLoader (168 fetch.session.SessionLoader): the comics the user bought chapters of, as item records
        "ep168" -> {
            val bought = Catalogue.comics.filter { c -> u.unlocked.any { it == c.id || it.startsWith("${c.id}-e") } }
            val size = body.int("pageSize", 20); val items = page(bought, body.int("page", 1), size)
            mapOf("26" to Catalogue.HOST, "98" to (body.int("page", 1) * size < bought.size), "351" to items.map { c ->
                mapOf("91" to c.id, "92" to c.name, "88" to mapOf("217" to "comic/${c.id}.png"), "349" to u.unlocked.contains(c.id),
                    "350" to u.unlocked.count { it.startsWith("${c.id}-e") })
            })
        }
        // ContactListLoader (120): the user's feedback entries
        "ep120" -> mapOf("items" to s.answer("feedbackHistory", body, token)["data"])
        // FetchListTask (122): the reading history, newest first, as history-strip entries
        "ep122" -> u.history.values.flatMap { it.values }.sortedByDescending { (it["time"] as? Number)?.toLong() ?: 0L }.map { h ->
            mapOf("name" to h["contentId"], "sequence" to h["type"], "level" to 0, "host" to Catalogue.HOST, "code" to h["title"],
                "meta" to mapOf("street" to h["cover"]))
        }
        // history (123-126) and favourite (128-131) tasks: the user's list of the kind in "action"
        "ep123" -> u.history[body.int("action")]?.values?.toList().orEmpty()
        "ep128" -> u.favourites[body.int("action")]?.values?.toList().orEmpty()
        // RemoveBatchTask (133): removes the listed favourites (favourite ids as the lists give them, "<kind>-<content id>");
        // true when any was there
        "ep133" -> (body["itemIds"] as? List<Any?>).orEmpty().filterIsInstance<String>().map { id ->
            u.favourites.any { (kind, m) -> id.startsWith("$kind-") && m.remove(id.removePrefix("$kind-")) != null } }.any { it }
        // DispatchTask (139): removes one favourite of the kind in "action"; true when it was there
        "ep139" -> u.favourites[body.int("action")]?.remove(body.str("itemId")) != null
        // sync.query SessionLoader (162) and TokenLoader (175): use one of the user's backpack props ("sessionId" is
        // the goods id); "clearCache" once none is left, so the app drops its local copy
        "ep162", "ep175" -> {
            val used = Shop.answer(s, u, "goodsDetail", mapOf("goodsId" to body.str("sessionId"))) as Map<String, Any?>
            mapOf("clearCache" to ((used["left"] as? Number)?.toInt() == 0))
        }
        // ExistsTask (143): whether a user holds this push token
        "ep143" -> mapOf("enabled" to (!body.str("token").isNullOrEmpty() && s.accounts.any { it.fcmToken == body.str("token") }))
        // TimeRangeLoader (160): the user's points (first) and diamonds (last)
        "ep160" -> mapOf("firstSeen" to u.points, "lastSeen" to u.diamonds)
        // PollTask (188): the device's push token is kept for the user
        "ep188" -> { body.str("token")?.takeIf { it.isNotEmpty() }?.let { u.fcmToken = it }; mapOf("enabled" to (u.fcmToken != null)) }
        // ConvertTask (202): the account of "user" at the log-in vendor, refused when there is none
        "ep202" -> {
            val account = s.accounts.firstOrNull { it.id == body.str("user") } ?: refuse(2002, "no such account")
            mapOf("accountId" to account.id, "visitor" to account.visitor)
        }
        else -> null
    }
}
