/*
 * Names the content and account; type is an Int starting at 0.
 */
package sdk.model.data.content

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ContentLikeQuery {
    var contentId: String? = null
    var accountId: String? = null
    var type: Int = 0
}
