/*
 * Asks for a board post page, sending a page number and an Int timestamp.
 */
package sdk.service.base.request.post.board

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class PostPageRequest {
    var enabled: Boolean = false
    var timestamp: Int = 0
    var page: Int = 0
}
