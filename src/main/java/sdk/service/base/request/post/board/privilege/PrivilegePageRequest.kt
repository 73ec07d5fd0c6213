/*
 * Asks for a privilege board page, sending a page number and a Long timestamp.
 */
package sdk.service.base.request.post.board.privilege

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class PrivilegePageRequest {
    var enabled: Boolean = false
    var timestamp: Long = 0L
    var page: Int = 0
}
