/*
 * Immutable tag record that pairs a numeric backend ID and type with a name.
 */
package app.manga.book

data class BookTagInfo(
    val tagBackendId: Int,
    val tagName: String,
    val tagType: Int
) {
    override fun toString(): String {
        return "SCMangaBookTagInfo(tagBackendId=$tagBackendId, tagName=$tagName, tagType=$tagType)"
    }
}
