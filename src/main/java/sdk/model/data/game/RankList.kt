/*
 * A mutable holder. Each Item keeps its icon path in meta.street, so an Item with a null meta has
 * no icon path.
 */
package sdk.model.data.game

/**
 * Reply data of an ApiClient call, filled from the server's JSON: the game list that
 * GameListViewModel reads (label is the host key of the icons, items the games).
 */
class RankList {
    var label: String? = null
    var items: List<Item>? = null

    /** One game: title is its id, subtitle its name, meta.street its icon path, tag its page URL. */
    class Item {
        var title: String? = null
        var subtitle: String? = null
        var meta: Meta? = null
        /**
         * count, level, rank, size and index are plain Ints that default to 0.
         */
        var count: Int = 0
        var tag: String? = null
        var level: Int = 0
        var rank: Int = 0
        var size: Int = 0
        var index: Int = 0
    }

    class Meta {
        var street: String? = null
    }
}
