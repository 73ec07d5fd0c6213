/*
 * Asks for one episode of a book, for an account, behind an enabled flag.
 */
package sdk.service.base.request.comic.episode

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class EpisodeDetailRequest {
    var enabled: Boolean = false
    var accountId: String? = null
    var bookId: String? = null
    var episodeId: String? = null
}
