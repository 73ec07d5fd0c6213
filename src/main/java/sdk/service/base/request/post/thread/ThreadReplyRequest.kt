/*
 * Asks for a page of thread replies of a given size, with a timestamp.
 */
package sdk.service.base.request.post.thread

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ThreadReplyRequest {
    var enabled: Boolean = false
    var timestamp: Long = 0L
    var page: Int = 0
    var pageSize: Int = 0
}
