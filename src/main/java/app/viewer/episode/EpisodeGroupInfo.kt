/*
 * Groups text boxes under an id; the list itself may be null, so readers must check it.
 */
package app.viewer.episode

/**
 * A book's translated text boxes, grouped per page id.
 */
class EpisodeGroupInfo(
    val items: List<Group>?,
) {
    class Group(
        val id: String,
        val pages: List<EpisodeItem>,
    )
}
