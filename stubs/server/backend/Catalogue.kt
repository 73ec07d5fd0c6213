// Stand-in server (stubs/server): the seed catalogue of StubServer, written for it (comics, videos, goods).
package backend

/** The stand-in's own small catalogue: comics with chapters, videos with episodes, columns, goods. */
object Catalogue {
    const val HOST = "/media/"

    class Comic(val id: String, val name: String, val author: String, val description: String, val chapters: Int, val updateStatus: Int) {
        val views get() = 1000 * chapters + id.length
    }
    class Video(val id: String, val title: String, val description: String, val episodes: Int, val lockedFrom: Int, val tags: List<String>)
    class Goods(val id: String, val name: String, val points: Int, val stock: Int)
    /** A video tab banner: its action (0 open a target, 1 link, 2 VIP card, 4 store) and target (type 2 = video). */
    class Banner(val id: String, val title: String, val action: Int, val link: String, val storeText: String, val targetType: Int, val targetId: String)
    class Game(val id: String, val name: String, val accessType: Int, val players: Int)

    val comics = listOf(
        Comic("c1", "Lantern Street", "Mira Oak", "A night-market courier finds a lantern that maps lost streets.", 5, 0),
        Comic("c2", "Tin Orchard", "Ben Halloway", "Robots tend the last apple trees.", 3, 1),
        Comic("c3", "Salt and Ember", "K. Verano", "Two rival cooks share one kitchen.", 4, 0),
        Comic("c4", "Paper Comets", "Ida Lune", "A school club builds a rocket from notebooks.", 2, 1),
    )
    val videos = listOf(
        Video("v1", "Harbor Lights", "A ferry captain's last season.", 3, 3, listOf("action", "mystery")),
        Video("v2", "The Quiet Floor", "Librarians after midnight.", 2, 99, listOf("romance", "mystery")),
        Video("v3", "Northbound", "A road trip in six stops.", 4, 2, listOf("action", "comedy")),
    )
    /** Columns: id to the items they list, in order. */
    /** The comic tab's banners: banner id to the comic it opens. */
    val comicBanners = listOf("b1" to "c2", "b2" to "c3")
    val comicColumns = mapOf("hot" to listOf("c1", "c3", "c2", "c4"), "new" to listOf("c4", "c2"))
    val videoColumns = mapOf("hot" to listOf("v1", "v3", "v2"), "new" to listOf("v3"))
    val videoBanners = listOf(
        Banner("b1", "Harbor Lights", 0, "", "", 2, "v1"),
        Banner("b2", "Festival news", 1, "https://example.invalid/news", "", -1, ""),
        Banner("b3", "VIP week", 2, "", "", -1, ""),
    )
    fun columnTitle(id: String) = id.replaceFirstChar { it.uppercase() }
    val tags = listOf("action", "romance", "comedy", "mystery")
    /** The languages the app is offered in, and each comic's translations. */
    val languages = listOf("en", "es", "id")
    val games = listOf(Game("gm1", "Tile Match", 0, 1200), Game("gm2", "Star Courier", 1, 340))
    val goods = listOf(Goods("g1", "Reading card (1 day)", 30, 100), Goods("g2", "Avatar frame", 80, 10), Goods("g3", "VIP viewing card (3 days)", 200, 5))
    val dailyTasks = listOf("read" to 10, "watch" to 10, "share" to 5)
    val newbieTasks = listOf("bind" to 20, "profile" to 15)
    const val SIGN_IN_POINTS = 5
    const val INVITE_POINTS = 50

    fun comic(id: String?) = comics.firstOrNull { it.id == id }
    fun video(id: String?) = videos.firstOrNull { it.id == id }
}
