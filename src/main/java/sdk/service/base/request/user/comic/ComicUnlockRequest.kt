/*
 * Asks to unlock a comic for an account, with a type code.
 */
package sdk.service.base.request.user.comic

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ComicUnlockRequest {
    var enabled: Boolean = false
    var type: Int = 0
    var comicId: String? = null
    var accountId: String? = null
}
