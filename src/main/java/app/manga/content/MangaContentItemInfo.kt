/*
 * Immutable data for one manga content entry; equality compares every field, including the
 * onPicked lambda, by its own equals.
 */
package app.manga.content

data class MangaContentItemInfo(

    val contentId: String,

    val name: String,

    val coverHost: String,

    val coverUrl: String,

    val viewCount: String,

    val chapter: String,

    val picParam: Pair<Int, Int>,

    val only4Vip: Boolean,

    val updateStatus: Int,

    val onPicked: (Int, MangaContentItemInfo) -> Unit,
)
