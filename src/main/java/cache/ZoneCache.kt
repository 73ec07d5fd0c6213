/*
 * Keeps per-type tag lists in one shared instance; put fills both maps for a type and replaces
 * whatever was there.
 */
package cache

import model.HotTagList
import sdk.model.data.common.ContentTag

/** The VIP zone search's tags and filters by tab type (3 = VIP zone), as the server's tag list gave them. */
class ZoneCache private constructor() {
    val tagMap = HashMap<Int, List<ContentTag>>()
    val filterMap = HashMap<Int, Filters>()

    class Filters(val filters: ArrayList<ContentTag>)

    fun put(type: Int, tags: List<ContentTag>) {
        tagMap[type] = tags
        // Filters gets its own copy, so changing the filter list leaves tagMap's list unchanged.
        filterMap[type] = Filters(ArrayList(tags))
    }

    companion object {
        private val instance = ZoneCache()

        @JvmStatic
        fun getInstance(): ZoneCache = instance
    }
}
