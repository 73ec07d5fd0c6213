/*
 * Names the goods, book, episode and account, all nullable and null until set.
 */
package sdk.model.data.user.goods

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class EpisodeAccessQuery {
    var goodsId: String? = null
    var comicId: String? = null
    var episodeId: String? = null
    var accountId: String? = null
}
