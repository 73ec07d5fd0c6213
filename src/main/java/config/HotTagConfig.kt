/*
 * A single shared store of hot tags for each search tab type, kept both as a plain list and as a
 * HotTagList.
 */
package config

import model.HotTagList
import sdk.model.data.common.ContentTag

/** Hot tags by search tab type (2 = video), as the server's tag list gave them. */
class HotTagConfig private constructor() {
    val hotTags = HashMap<Int, List<ContentTag>>()
    val tagGroups = HashMap<Int, HotTagList>()

    fun put(type: Int, tags: List<ContentTag>) {
        hotTags[type] = tags
        // The group gets its own ArrayList copy, and putting the same type again replaces both
        // entries.
        tagGroups[type] = HotTagList(ArrayList(tags))
    }

    companion object {
        val instance = HotTagConfig()
    }
}
