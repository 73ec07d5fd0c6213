/*
 * Read-only vals; count and timestamp default to zero.
 */
package sdk.model.data.user.goods

/** Reply data of an ApiClient call, filled from the server's JSON: an episode's access for the user. */
class EpisodeAccess {
    val episodeId: String? = null
    val timestamp: Long = 0L
    val count: Int = 0
}
