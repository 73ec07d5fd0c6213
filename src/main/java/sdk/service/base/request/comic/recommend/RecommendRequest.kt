/*
 * Asks for a page of recommendations of a given size for an account.
 */
package sdk.service.base.request.comic.recommend

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class RecommendRequest {
    var enabled: Boolean = false
    var page: Int = 0
    var pageSize: Int = 0
    var accountId: String? = null
}
