/*
 * Immutable data for one video list item, with a callback that takes an int and the item itself.
 * The lambda takes part in equals.
 */
package app.module.video.model

data class VideoContentRVItemInfo(
    val contentId: String,
    val name: String,
    val coverHost: String,
    val coverUri: String,
    val viewCount: String,
    val chapter: String,
    val timeSeconds: Long,
    val coverWHPair: Pair<Int, Int>,
    val only4Vip: Boolean,
    val onPicked: (Int, VideoContentRVItemInfo) -> Unit
)
