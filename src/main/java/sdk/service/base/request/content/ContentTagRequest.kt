/*
 * Asks for an account's content tags behind an enabled flag.
 */
package sdk.service.base.request.content

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ContentTagRequest {
    var enabled: Boolean = false
    var accountId: String? = null
}
