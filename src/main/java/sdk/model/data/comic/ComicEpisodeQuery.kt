/*
 * Names the account, book and episode; all three start null until set.
 */
package sdk.model.data.comic

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ComicEpisodeQuery {
    var accountId: String? = null
    var comicId: String? = null
    var episodeId: String? = null
}
