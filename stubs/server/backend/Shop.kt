// Stand-in server (stubs/server): the wallet's endpoints (diamond shop, points mall, backpack props,
// VIP viewing card plans), written from the app's shop view models and their reply classes.
package backend

/**
 * Field names are those of the app's reply classes. Nothing is ever paid here: the shop lists what
 * can be bought; purchases go through the (unpaid) billing stand-in and orders stay unpaid.
 */
object Shop {
    /** A diamond SKU: store id, diamonds, price in cents. */
    class Sku(val id: String, val diamonds: Int, val cents: Int)

    val diamondSkus = listOf(Sku("diamond_60", 60, 99), Sku("diamond_300", 300, 499), Sku("diamond_980", 980, 1499))
    /** Countries with other payment channels: name, flag, channel name, the SKUs sold there. */
    val countries = listOf(
        Triple("Philippines", "GCash", listOf(Sku("ph_diamond_60", 60, 55), Sku("ph_diamond_300", 300, 270))),
        Triple("Indonesia", "DANA", listOf(Sku("id_diamond_60", 60, 16000))),
    )

    /** The v1 diamond shop's e-wallet SKUs. */
    val eWalletSkus = listOf(Sku("ew_diamond_60", 60, 89), Sku("ew_diamond_300", 300, 449))

    private fun price(c: Int) = "$" + (c / 100) + "." + (c % 100).toString().padStart(2, '0')

    private fun sku(s: Sku) = mapOf("rank" to 0, "currencyProductId" to s.id, "quantity" to s.diamonds, "timestamp" to 0L,
        "skuId" to s.id, "score" to s.cents / 100.0, "description" to "${s.diamonds} diamonds", "isActive" to false,
        "extra" to mapOf("street" to "shop/${s.id}.png"))

    /** The answer to [endpoint] for user [u], or null when it is not a wallet endpoint. */
    fun answer(s: StubServer, u: StubServer.User, endpoint: String, body: Map<String, Any?>): Any? = when (endpoint) {
        // the diamond shop (fetchRecommendFeed): Google Play SKUs, the default channel, countries
        "bonusInfo" -> mapOf("host" to Catalogue.HOST,
            "contents" to diamondSkus.map { mapOf("dataV2" to sku(it), "showPrice" to price(it.cents), "showOriginPrice" to price(it.cents)) },
            "defaultPayChannels" to listOf(mapOf("payChannelName" to "Google Play", "info" to mapOf("street" to "shop/gp.png"), "total" to 1, "offset" to 0)),
            "countries" to countries.mapIndexed { i, (name, channel, skus) ->
                mapOf("countryName" to name, "flag" to "flag/$i.png", "channels" to listOf(
                    mapOf("payChannelName" to channel, "info" to mapOf("street" to "shop/ch$i.png"), "total" to skus.size, "offset" to i + 1,
                        "results" to skus.map { sku(it) })))
            })
        // the v1 diamond shop (fetchHomeFeed): the Google Play SKUs (group 1), the e-wallet SKUs (1000) and the
        // payment groups in order, each with its kind in "limit" (0 Google Play, 1000 e-wallet)
        "homeFeed" -> mapOf("host" to Catalogue.HOST,
            "groupMap" to mapOf("1" to diamondSkus.map { mapOf("dataV2" to sku(it), "showPrice" to price(it.cents), "showOriginPrice" to price(it.cents)) }),
            "syncMap" to mapOf("1000" to mapOf("label" to "E-wallet", "items" to eWalletSkus.map { sku(it) })),
            "productMap" to listOf(mapOf("label" to "Google Play", "meta" to mapOf("street" to "shop/gp.png"), "limit" to 0),
                mapOf("label" to "E-wallet", "meta" to mapOf("street" to "shop/ew.png"), "limit" to 1000)))
        "orderList" -> mapOf("host" to Catalogue.HOST, "orders" to u.orders.filter { it["kind"] == "purchase" }.map {
            mapOf("orderId" to it["orderId"], "productId" to it["productId"], "status" to it["status"],
                "amount" to (diamondSkus.firstOrNull { d -> d.id == it["productId"] }?.diamonds ?: 0), "icon" to "shop/${it["productId"]}.png")
        })
        // ---- points mall: goods (price in "sortOrder"), exchange, records
        "messageList" -> Catalogue.goods.map { g ->
            mapOf("title" to g.id, "sortOrder" to g.points, "description" to "goods/${g.id}.png", "imageUrl" to g.name) }
        "productDetail" -> {
            val g = Catalogue.goods.firstOrNull { it.id == body["productId"] } ?: throw StubServer.Refused(404, 2202, "no such goods")
            if (u.points < g.points) throw StubServer.Refused(400, 2201, "not enough points")
            u.points -= g.points
            val bag = props.getOrPut(u) { LinkedHashMap() }
            bag[g.id] = (bag[g.id] ?: 0) + 1
            u.orders.add(mutableMapOf("orderId" to "x${u.orders.size + 1}", "kind" to "exchange", "goodsId" to g.id, "points" to g.points,
                "name" to g.name, "time" to System.currentTimeMillis()))
            mapOf("exchanged" to true, "balance" to u.points)
        }
        "rewardList" -> {
            val all = u.orders.filter { it["kind"] == "exchange" }.reversed()
            val size = (body["pageSize"] as? Number)?.toInt()?.takeIf { it > 0 } ?: 20
            val page = maxOf((body["page"] as? Number)?.toInt() ?: 1, 1)
            val items = all.drop((page - 1) * size).take(size)
            mapOf("host" to Catalogue.HOST, "hasMore" to (page * size < all.size), "itemsList" to items.map {
                mapOf("id" to it["orderId"], "des" to (it["name"] ?: it["goodsId"]), "imagePath" to "goods/${it["goodsId"]}.png",
                    "createTime" to (it["time"] ?: 0L), "updateTime" to (it["time"] ?: 0L), "pointsNum" to -((it["points"] as? Number)?.toInt() ?: 0), "pointsTypeId" to 0)
            })
        }
        // ---- backpack: the props the user got from the mall (a list of entries), and using one
        "rewardCenter" -> props[u].orEmpty().filter { it.value > 0 }.map { (id, count) ->
            val g = Catalogue.goods.first { it.id == id }
            mapOf("goodsId" to id, "model" to id, "sdkVersion" to 2, "appVersion" to "goods/$id.png", "locale" to g.name,
                "screenWidth" to count, "screenHeight" to 0, "tabletMode" to true)
        }
        "goodsDetail" -> {
            val id = body["goodsId"] as? String
            val bag = props[u]
            val count = bag?.get(id) ?: 0
            if (count <= 0) throw StubServer.Refused(400, 2301, "no such prop")
            bag!![id!!] = count - 1
            mapOf("goodsId" to id, "left" to count - 1)
        }
        // ---- VIP viewing card plans (fetchMyFavorites): Google Play plans, default channel, countries
        "vipCard" -> mapOf("skuPrefix" to Catalogue.HOST,
            "entries" to vipPlans.map { mapOf("dataV2" to plan(it), "showPrice" to price(it.third)) },
            "payChannels" to mapOf("defaultPayChannels" to listOf(mapOf("payChannelName" to "Google Play", "info" to mapOf("channelId" to "gp"),
                "total" to 1, "offset" to 0, "results" to emptyList<Any>()))),
            "countryFeeds" to listOf(mapOf("countryName" to "Philippines", "flag" to "flag/0.png", "items" to listOf(
                mapOf("payChannelName" to "GCash", "info" to mapOf("channelId" to "gcash"), "total" to 1, "offset" to 1,
                    "results" to listOf(plan(Triple("ph_vip_month", "VIP 30 days", 299))))))))
        else -> null
    }

    /** What a reply carries beside its data: the goods list its image host and the user's points. */
    fun extras(u: StubServer.User, endpoint: String): Array<Pair<String, Any?>> =
        if (endpoint == "messageList") arrayOf("cursor" to Catalogue.HOST, "lastSyncTime" to u.points) else emptyArray()

    /** VIP viewing card plans: store id, name, price in cents (type 0: subscription). */
    val vipPlans = listOf(Triple("vip_week", "VIP 7 days", 199), Triple("vip_month", "VIP 30 days", 499), Triple("vip_year", "VIP 365 days", 3999))

    private fun plan(p: Triple<String, String, Int>) = mapOf("discountRate" to 0, "priceText" to price(p.third), "price" to p.third / 100.0,
        "originalPrice" to p.third / 100.0, "subscribeName" to p.second, "skuId" to p.first, "productId" to p.first, "isRecommended" to false)

    /** Each user's props (good id to count), for as long as the server holds the user. */
    private val props = java.util.WeakHashMap<StubServer.User, LinkedHashMap<String, Int>>()
}
